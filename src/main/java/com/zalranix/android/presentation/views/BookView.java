/*
 * Contract for a Moxy view that shows one Book.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.presentation.models.Book;

public interface BookView extends MvpView {
    void showBook(Book book);
}
