/*
 * Contract for a Moxy view that is given a single BookBand to display.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.presentation.models.BookBand;

public interface BookBandFilterView extends MvpView {
    void showBookBand(BookBand bookBand);
}
