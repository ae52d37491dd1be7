/*
 * Shows miscue sessions in the log list, one LogMiscueSessionPresenter per row, tagged by session
 * id. Reuse of rows and the scroll-to-bottom callback come from LogListAdapter.
 */
package com.zalranix.android.ui.adapters;

import android.widget.TextView;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.arellomobile.mvp.presenter.ProvidePresenterTag;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.presenters.LogMiscueSessionPresenter;
import com.zalranix.android.presentation.views.LogMiscueSessionView;

import java.util.List;

public class LogSessionsAdapter extends LogListAdapter<MiscueSession> {

    public LogSessionsAdapter(MvpDelegate<?> parentDelegate, OnScrollToBottomListener scrollToBottomListener) {
        // The child id "LogSessionsAdapter" keeps these row delegates apart from the entries list
        // under the same parent. A null listener throws NullPointerException here, when the method
        // reference is bound.
        super(parentDelegate, "LogSessionsAdapter", scrollToBottomListener::onScrollToBottom);
    }

    public void setLogSessions(List<MiscueSession> items) {
        setItems(items);
    }

    @Override
    Row<MiscueSession> createRow(TextView textView) {
        return new Holder(textView);
    }

    @Override
    long getId(MiscueSession item) {
        // The session id doubles as the row id, the delegate child id and the presenter tag, so
        // two sessions with one id would share a presenter.
        return item.getId();
    }

    public static class Holder extends Row<MiscueSession> implements LogMiscueSessionView {
        @InjectPresenter(type = PresenterType.WEAK)
        LogMiscueSessionPresenter mPresenter;

        Holder(TextView textView) {
            super(textView);
        }

        /**
         * Valid only after bind has set mItem.
         */
        @ProvidePresenterTag(presenterClass = LogMiscueSessionPresenter.class, type = PresenterType.WEAK)
        String providePresenterTag() {
            return String.valueOf(mItem.getId());
        }

        @ProvidePresenter(type = PresenterType.WEAK)
        LogMiscueSessionPresenter providePresenter() {
            // The presenter is handed the session the row shows when the delegate first asks for
            // it.
            LogMiscueSessionPresenter presenter = new LogMiscueSessionPresenter();
            presenter.setMiscueSession(mItem);
            return presenter;
        }

        @Override
        public void showLogSession(MiscueSession item) {
            // The row text is the session's toString.
            mTextView.setText(item.toString());
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
