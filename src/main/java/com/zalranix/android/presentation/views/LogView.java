/*
 * Contract for a screen that shows log entries with sessions, a progress indicator, errors and a
 * sent-log message; its state class appends every call to the replay queue.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.database.models.MiscueSession;

import java.util.List;

public interface LogView extends MvpView {
    void showProgress();
    void hideProgress();
    void showError(String message);
    void hideError();
    void showSentLogMessage();
    void setData(List<LogEntry> logEntryList, List<MiscueSession> miscueSessions);
}
