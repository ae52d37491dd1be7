/*
 * View contract that receives the available book bands and book topics together in one setData
 * call.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.presentation.models.BookBand;
import com.zalranix.android.presentation.models.BookTopic;

import java.util.List;

public interface BookListFilterView extends MvpView {
    void setData(List<BookBand> bookBands, List<BookTopic> bookTopics);
}
