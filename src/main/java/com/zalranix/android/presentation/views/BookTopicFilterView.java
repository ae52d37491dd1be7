/*
 * Contract for a Moxy view that is given a single BookTopic to display.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.presentation.models.BookTopic;

public interface BookTopicFilterView extends MvpView {
    void showBookTopic(BookTopic bookTopic);
}
