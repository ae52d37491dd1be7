/*
 * Declares what the start-session screen can be told: error, loading, refresh and list-progress
 * states, and the class list; the type-level annotation gives each method the single-per-kind
 * strategy unless overridden.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.zalranix.android.presentation.models.GroupClass;

import java.util.List;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface StartSessionView extends MvpView {

    void showError(String message);
    void hideError();
    void onStartLoading();
    void onFinishLoading();
    void showRefreshing();
    void hideRefreshing();
    void showListProgress();
    void hideListProgress();
    void setClasses(List<GroupClass> classes, boolean maybeMore);

    /**
     * Overrides the default so each appended page stays queued instead of replacing the previous
     * one.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void addClasses(List<GroupClass> classes, boolean maybeMore);
}
