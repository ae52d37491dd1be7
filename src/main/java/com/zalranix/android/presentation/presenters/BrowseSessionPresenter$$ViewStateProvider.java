/*
 * Supplies the view state for BrowseSessionPresenter: each getViewState call builds a new
 * BrowseSessionView$$State, through which view commands reach the attached view.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.BrowseSessionView$$State;

public class BrowseSessionPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BrowseSessionView$$State();
    }
}
