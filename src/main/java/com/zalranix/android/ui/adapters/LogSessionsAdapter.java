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
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.presenters.LogMiscueSessionPresenter;
import com.zalranix.android.presentation.views.LogMiscueSessionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the log screen; each row shows its item through its own presenter, keyed by the item id.
 */
public class LogSessionsAdapter extends MvpBaseAdapter {
    private List<MiscueSession> mItems = new ArrayList<>();
    private OnScrollToBottomListener mScrollToBottomListener;

    public LogSessionsAdapter(MvpDelegate<?> parentDelegate, OnScrollToBottomListener scrollToBottomListener) {
        super(parentDelegate, "LogSessionsAdapter");
        mScrollToBottomListener = scrollToBottomListener;
    }

    public void setLogSessions(List<MiscueSession> items) {
        mItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public MiscueSession getItem(int position) {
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

    public class Holder implements LogMiscueSessionView {
        @InjectPresenter(type = PresenterType.WEAK)
        LogMiscueSessionPresenter mPresenter;

        private final TextView mTextView;
        private MiscueSession mItem;
        private MvpDelegate mMvpDelegate;

        Holder(View view) {
            mTextView = (TextView) view.findViewById(R.id.item_log_text_view);
        }

        @ProvidePresenterTag(presenterClass = LogMiscueSessionPresenter.class, type = PresenterType.WEAK)
        String providePresenterTag() {
            return String.valueOf(mItem.getId());
        }

        @ProvidePresenter(type = PresenterType.WEAK)
        LogMiscueSessionPresenter providePresenter() {
            LogMiscueSessionPresenter presenter = new LogMiscueSessionPresenter();
            presenter.setMiscueSession(mItem);
            return presenter;
        }

        void bind(MiscueSession item) {
            if (mMvpDelegate != null) {
                mMvpDelegate.onSaveInstanceState(mMvpDelegate.getChildrenSaveState());
                mMvpDelegate.onDetach();
                mMvpDelegate.onDestroyView();
            }
            mItem = item;
            mMvpDelegate = new MvpDelegate<>(this);
            mMvpDelegate.setParentDelegate(LogSessionsAdapter.this.getMvpDelegate(), String.valueOf(mItem.getId()));
            mMvpDelegate.onCreate(mMvpDelegate.getChildrenSaveState());
            mMvpDelegate.onAttach();
        }

        @Override
        public void showLogSession(MiscueSession item) {
            mTextView.setText(item.toString());
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
