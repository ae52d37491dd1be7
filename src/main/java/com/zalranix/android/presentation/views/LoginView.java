/*
 * Declares the view callbacks for login progress, errors and success. Each call's latest instance
 * is kept for replay, except successLogin, which reaches only the views attached when it is
 * called.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface LoginView extends MvpView {

    void showProgress();

    void hideProgress();

    void showError(String error);

    void hideError();

    void showError(Integer emailError, Integer passwordError);

    @StateStrategyType(value = SkipStrategy.class)
    void successLogin();
}
