/*
 * Supplies the Moxy view state for the splash presenter; each getViewState call builds a new
 * SplashView$$State.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.SplashView$$State;

/**
 * {@link com.arellomobile.mvp.ViewStateProvider} for {@link SplashView}
 */
public class SplashPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SplashView$$State();
    }
}
