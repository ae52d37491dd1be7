package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.zalranix.android.presentation.models.Dashboard;

/**
 * Applies AddToEndSingleStrategy to every method but openLogin, including hideSwipeMenu, so the
 * latest of each is replayed. openLogin runs once, on the first view that receives it.
 */
@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface MainView extends MvpView {

    void showError(String error);

    void hideError();

    void showProgress();

    void hideProgress();

    void updateDashboard(Dashboard dashboard);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void openLogin();

    void hideSwipeMenu();

}
