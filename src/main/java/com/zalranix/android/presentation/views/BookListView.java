/*
 * Contract for a paged book list: toggles for error, loading, refresh and list progress, plus
 * replacing or appending books with a flag saying more may be loadable. addBooks carries an
 * explicit AddToEndStrategy.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.zalranix.android.presentation.models.Book;

import java.util.List;

public interface BookListView extends MvpView {
    void showError(String error);
    void hideError();
    void onStartLoading();
    void onFinishLoading();
    void showRefreshing();
    void hideRefreshing();
    void showListProgress();
    void hideListProgress();
    void setBooks(List<Book> bookList, boolean canLoadMore);

    @StateStrategyType(value = AddToEndStrategy.class)
    void addBooks(List<Book> bookList, boolean canLoadMore);
}
