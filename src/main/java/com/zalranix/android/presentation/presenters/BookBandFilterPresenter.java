/*
 * Shows a single book band in its view, set once for each presenter instance.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.presentation.models.BookBand;
import com.zalranix.android.presentation.views.BookBandFilterView;

@InjectViewState
public class BookBandFilterPresenter extends BasePresenter<BookBandFilterView> {
    private boolean mIsInitialized = false;
    private BookBand mBookBand;

    public void setBookBand(BookBand bookBand) {
        // Only the first call takes effect; later calls, even with another band, return here
        // because mIsInitialized is never reset.
        if (mIsInitialized) {
            return;
        } else {
            mIsInitialized = true;

            mBookBand = bookBand;
            getViewState().showBookBand(mBookBand);
        }
    }

}
