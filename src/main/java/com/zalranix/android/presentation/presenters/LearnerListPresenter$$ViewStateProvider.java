/*
 * Supplies the view state for LearnerListPresenter: each getViewState call builds a new
 * LearnerListView$$State that carries view commands.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.LearnerListView$$State;

public class LearnerListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LearnerListView$$State();
    }
}
