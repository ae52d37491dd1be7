package com.zalranix.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.arellomobile.mvp.presenter.ProvidePresenterTag;
import com.zalranix.android.R;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.presentation.presenters.LogEntryPresenter;
import com.zalranix.android.presentation.views.LogEntryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the log screen; each row shows its item through its own presenter, keyed by the item id.
 */
public class LogEntriesAdapter extends MvpBaseAdapter {
    private List<LogEntry> mItems = new ArrayList<>();
    private OnScrollToBottomListener mScrollToBottomListener;

    public LogEntriesAdapter(MvpDelegate<?> parentDelegate, OnScrollToBottomListener scrollToBottomListener) {
        super(parentDelegate, "LogEntriesAdapter");
        mScrollToBottomListener = scrollToBottomListener;
    }

    public void setLogEntries(List<LogEntry> items) {
        mItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public LogEntry getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bind(getItem(position));
        if (position == getCount() - 1 && mScrollToBottomListener != null) {
            mScrollToBottomListener.onScrollToBottom();
        }
        return convertView;
    }

    public class Holder implements LogEntryView {
        @InjectPresenter(type = PresenterType.WEAK)
        LogEntryPresenter mPresenter;

        private final TextView mTextView;
        private LogEntry mItem;
        private MvpDelegate mMvpDelegate;

        Holder(View view) {
            mTextView = (TextView) view.findViewById(R.id.item_log_text_view);
        }

        @ProvidePresenterTag(presenterClass = LogEntryPresenter.class, type = PresenterType.WEAK)
        String providePresenterTag() {
            return String.valueOf(mItem.getId());
        }

        @ProvidePresenter(type = PresenterType.WEAK)
        LogEntryPresenter providePresenter() {
            LogEntryPresenter presenter = new LogEntryPresenter();
            presenter.setLogEntry(mItem);
            return presenter;
        }

        void bind(LogEntry item) {
            if (mMvpDelegate != null) {
                mMvpDelegate.onSaveInstanceState(mMvpDelegate.getChildrenSaveState());
                mMvpDelegate.onDetach();
                mMvpDelegate.onDestroyView();
            }
            mItem = item;
            mMvpDelegate = new MvpDelegate<>(this);
            mMvpDelegate.setParentDelegate(LogEntriesAdapter.this.getMvpDelegate(), String.valueOf(mItem.getId()));
            mMvpDelegate.onCreate(mMvpDelegate.getChildrenSaveState());
            mMvpDelegate.onAttach();
        }

        @Override
        public void showLogEntry(LogEntry item) {
            mTextView.setText(item.toString());
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
