/*
 * Declares what a miscue session screen can be told: session data, a comprehension slider default,
 * progress, error and save-warning visibility, and recording and playback changes.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.ComprehensionSlider;

/**
 * Sets AddToEndSingleStrategy for every method here, and MiscueSessionView$$State builds each of
 * its commands with that strategy.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface MiscueSessionView extends MvpView {
    void showData(String learnerDisplayName, String groupClassName, Book book);

    void showData(String learnerDisplayName, String groupClassName, Book book, MiscueSession miscueSession);

    void initComprehensiveSlider(ComprehensionSlider defaultValue);

    void showProgress();

    void hideProgress();

    void showError(String errorMessage);

    void hideError();

    void showSaveChangesWarning();

    void hideSaveChangesWarning();

    void onStartRecording();

    void onStopRecording();

    void onStartPlaying();

    void onStopPlaying();

    void onPausePlaying(boolean isPause);
}
