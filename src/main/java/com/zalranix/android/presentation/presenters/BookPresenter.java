/*
 * Holds one Book and pushes it through the view state, so views that attach later also receive the
 * showBook call.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.views.BookView;

@InjectViewState
public class BookPresenter extends MvpPresenter<BookView> {
    /**
     * The flag is kept apart from mBook because a first call with null still counts, and later
     * books are then ignored.
     */
    private boolean mIsInitialized = false;
    private Book mBook;

    /**
     * Only the first call is applied, so the view keeps showing the first book.
     */
    public void setBook(Book book) {
        if (mIsInitialized) {
            return;
        }
        mIsInitialized = true;
        mBook = book;

        getViewState().showBook(mBook);
    }
}
