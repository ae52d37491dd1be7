/*
 * Returns a new MainMenuView$$State on every getViewState call, giving MainMenuPresenter the
 * view-state object its commands go through.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.MainMenuView$$State;

public class MainMenuPresenter$$ViewStateProvider  extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MainMenuView$$State();
    }
}
