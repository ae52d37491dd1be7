/*
 * Shows log entries in the log list. Each row gets a LogEntryPresenter whose tag is the entry's
 * id. The base adapter handles row reuse and calls the scroll-to-bottom listener when the last row
 * is built.
 */
package com.zalranix.android.ui.adapters;

import android.widget.TextView;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.arellomobile.mvp.presenter.ProvidePresenterTag;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.presentation.presenters.LogEntryPresenter;
import com.zalranix.android.presentation.views.LogEntryView;

import java.util.List;

public class LogEntriesAdapter extends LogListAdapter<LogEntry> {

    public LogEntriesAdapter(MvpDelegate<?> parentDelegate, OnScrollToBottomListener scrollToBottomListener) {
        // The child id keeps these rows' delegates apart from LogSessionsAdapter's under the same
        // parent delegate. The bound method reference throws NullPointerException at once if the
        // listener is null.
        super(parentDelegate, "LogEntriesAdapter", scrollToBottomListener::onScrollToBottom);
    }

    public void setLogEntries(List<LogEntry> items) {
        setItems(items);
    }

    @Override
    Row<LogEntry> createRow(TextView textView) {
        return new Holder(textView);
    }

    @Override
    long getId(LogEntry item) {
        // The entry's id serves as the row id, as the row delegate's child id, and as the
        // presenter tag.
        return item.getId();
    }

    public static class Holder extends Row<LogEntry> implements LogEntryView {
        @InjectPresenter(type = PresenterType.WEAK)
        LogEntryPresenter mPresenter;

        Holder(TextView textView) {
            super(textView);
        }

        /**
         * Reads mItem, so the tag is only valid after bind has set the row's item.
         */
        @ProvidePresenterTag(presenterClass = LogEntryPresenter.class, type = PresenterType.WEAK)
        String providePresenterTag() {
            return String.valueOf(mItem.getId());
        }

        @ProvidePresenter(type = PresenterType.WEAK)
        LogEntryPresenter providePresenter() {
            // A new presenter is given the entry this row shows at the time the delegate asks for
            // it.
            LogEntryPresenter presenter = new LogEntryPresenter();
            presenter.setLogEntry(mItem);
            return presenter;
        }

        @Override
        public void showLogEntry(LogEntry item) {
            // The row text is the entry's toString.
            mTextView.setText(item.toString());
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
