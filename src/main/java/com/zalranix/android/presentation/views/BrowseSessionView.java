/*
 * Contract for a screen that lists sessions and toggles list progress and errors; the class-level
 * annotation makes each method keep only its latest call when state is replayed.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.zalranix.android.database.models.MiscueSession;

import java.util.List;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface BrowseSessionView extends MvpView {
    void showSessions(List<MiscueSession> sessions);

    void showListProgress();

    void hideListProgress();

    void showError(String message);

    void hideError();
}
