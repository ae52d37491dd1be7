/*
 * Holds one LogEntry for its view. The first setLogEntry call stores the entry and shows it; every
 * later call returns early and leaves the view untouched.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.presentation.views.LogEntryView;

@InjectViewState
public class LogEntryPresenter extends BasePresenter<LogEntryView> {
    private LogEntry mLogEntry;
    private boolean mIsInitialized = false;


    public void setLogEntry(LogEntry logEntry) {
        // The guard is one-shot: nothing here sets mIsInitialized back to false.
        if (mIsInitialized) {
            return;
        }

        mIsInitialized = true;
        mLogEntry = logEntry;

        getViewState().showLogEntry(mLogEntry);
    }
}
