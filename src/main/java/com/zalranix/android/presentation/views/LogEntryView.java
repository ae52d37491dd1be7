/*
 * Contract for a screen that displays one log entry passed in by a presenter.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.database.models.LogEntry;

public interface LogEntryView extends MvpView {
    void showLogEntry(LogEntry logEntry);
}
