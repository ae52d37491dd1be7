/*
 * Shows the app's log as two lists, log entries and miscue sessions, with a progress view that
 * takes the place of both lists while loading. The presenter pushes data and state in through the
 * LogView methods. The activity sends user actions back: send, clear after a confirm dialog, and
 * closing the error dialog. Three dialogs are built once in onCreate and reused by show and hide
 * calls, then dismissed with their cancel listeners removed in onDestroy.
 */
package com.zalranix.android.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.zalranix.android.R;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.presenters.LogPresenter;
import com.zalranix.android.presentation.views.LogView;
import com.zalranix.android.ui.adapters.LogEntriesAdapter;
import com.zalranix.android.ui.adapters.LogSessionsAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseActivity implements LogView, LogEntriesAdapter.OnScrollToBottomListener,
        LogSessionsAdapter.OnScrollToBottomListener {

    @InjectPresenter
    LogPresenter mLogPresenter;

    private LogEntriesAdapter mLogEntriesAdapter;
    private LogSessionsAdapter mLogSessionsAdapter;
    private Toolbar toolbar;

    @BindView(R.id.log_entries_list_view)
    ListView mLogEntriesListView;
    @BindView(R.id.log_sessions_list_view)
    ListView mLogSessionsListView;
    @BindView(R.id.log_entries_layout)
    View mLogEntriesLayoutView;
    @BindView(R.id.log_sessions_layout)
    View mLogSessionsLayoutView;
    @BindView(R.id.log_view_progress)
    View mProgressView;
    private AlertDialog mErrorDialog;
    private AlertDialog mLogSentMessageDialog;
    private AlertDialog mClearLogWarningDialog;

    @ProvidePresenter
    LogPresenter provideLogPresenter() {
        LogPresenter logPresenter = new LogPresenter();
        logPresenter.loadData();
        return logPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log);
        // Must follow setContentView so the bound ids exist in the inflated layout; a missing id
        // makes the binding throw.
        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.activity_log_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both adapters get the activity's MVP delegate and this activity as their
        // scroll-to-bottom listener.
        mLogEntriesAdapter = new LogEntriesAdapter(getMvpDelegate(), this);
        mLogEntriesListView.setAdapter(mLogEntriesAdapter);

        mLogSessionsAdapter = new LogSessionsAdapter(getMvpDelegate(), this);
        mLogSessionsListView.setAdapter(mLogSessionsAdapter);

        // Cancelling the error dialog, for example with the back key, tells the presenter the
        // error was closed; the message itself is filled in later by showError.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setOnCancelListener(dialogInterface -> mLogPresenter.closeError())
                .create();

        mLogSentMessageDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.text_log_sent_message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mLogSentMessageDialog.cancel();
                    }
                })
                .setOnCancelListener(dialogInterface -> mLogSentMessageDialog.cancel())
                .create();

        mClearLogWarningDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.text_warning)
                .setMessage(R.string.text_clear_log_warning)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears through the presenter and empties the entries list at once; the
                        // sessions list is left as it was.
                        mLogPresenter.clearLog();
                        mLogEntriesAdapter.setLogEntries(new ArrayList<LogEntry>());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mClearLogWarningDialog.cancel();
                    }
                })
                .setOnCancelListener(dialogInterface -> mClearLogWarningDialog.cancel())
                .create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.log_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Send goes straight to the presenter, delete only opens the confirmation, and the up
        // arrow finishes the activity; other items fall to the base class.
        switch(item.getItemId()) {
            case R.id.log_view_send:
                mLogPresenter.sendLog();
                return true;
            case R.id.log_view_delete:
                mClearLogWarningDialog.show();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Each dialog loses its cancel listener and is dismissed so none stays showing after the
        // activity goes; the null checks allow for dialogs that were never created.
        if(mErrorDialog != null) {
            mErrorDialog.setOnCancelListener(null);
            mErrorDialog.dismiss();
        }
        if(mClearLogWarningDialog != null) {
            mClearLogWarningDialog.setOnCancelListener(null);
            mClearLogWarningDialog.dismiss();
        }
        if(mLogSentMessageDialog != null) {
            mLogSentMessageDialog.setOnCancelListener(null);
            mLogSentMessageDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }
    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
    }

    /**
     * Progress and content are exclusive: true shows only the progress view, false shows both list
     * layouts and hides progress.
     */
    private void toggleProgressVisibility(boolean isShow) {
        mProgressView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLogEntriesLayoutView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mLogSessionsLayoutView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        mErrorDialog.setMessage(message);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        // hide keeps the dialog object for the next showError; it is dismissed only in onDestroy.
        mErrorDialog.hide();
    }

    @Override
    public void showSentLogMessage() {
        mLogSentMessageDialog.show();
    }

    @Override
    public void setData(List<LogEntry> logEntryList, List<MiscueSession> miscueSessionList) {
        mLogEntriesAdapter.setLogEntries(logEntryList);
        mLogSessionsAdapter.setLogSessions(miscueSessionList);
    }
}
