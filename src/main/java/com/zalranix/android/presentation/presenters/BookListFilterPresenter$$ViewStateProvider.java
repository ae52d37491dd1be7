/*
 * Supplies the view state for BookListFilterPresenter: each getViewState call builds a new
 * BookListFilterView$$State, through which the presenter's view commands reach the attached view.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.BookListFilterView$$State;

public class BookListFilterPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BookListFilterView$$State();
    }
}
