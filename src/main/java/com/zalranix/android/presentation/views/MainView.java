package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.zalranix.android.presentation.models.Dashboard;

/**
 * Applies AddToEndSingleStrategy to every method, including openLogin and hideSwipeMenu, so the
 * latest of each is replayed.
 */
@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface MainView extends MvpView {

    void showError(String error);

    void hideError();

    void showProgress();

    void hideProgress();

    void updateDashboard(Dashboard dashboard);

    void openLogin();

    void hideSwipeMenu();

}
