/*
 * Returns a new LearnerView$$State on every getViewState call, giving LearnerPresenter the
 * view-state object that its view commands go through.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.LearnerView$$State;

public class LearnerPresenter$$ViewStateProvider  extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LearnerView$$State();
    }
}
