/*
 * Supplies the view state for BookTopicFilterPresenter: each getViewState call builds a new
 * BookTopicFilterView$$State, through which view commands reach the attached view.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.BookTopicFilterView$$State;

public class BookTopicFilterPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BookTopicFilterView$$State();
    }
}
