/*
 * Base adapter for the two log lists. Subclasses supply a row factory and an item id. getView
 * keeps one Row in each row view's tag and rebinds it to the item at the position being drawn. It
 * calls the scroll-to-bottom callback whenever the last position is drawn.
 */
package com.zalranix.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arellomobile.mvp.MvpDelegate;
import com.zalranix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the log screen: each row shows its item through its own presenter, under a child
 * delegate keyed by the item's id.
 */
public abstract class LogListAdapter<T> extends MvpBaseAdapter {
    /**
     * Replaced as a whole by setItems and never null, so getCount is 0 before the first load.
     */
    private List<T> mItems = new ArrayList<>();
    private final Runnable mOnScrollToBottom;

    LogListAdapter(MvpDelegate<?> parentDelegate, String childId, Runnable onScrollToBottom) {
        super(parentDelegate, childId);
        mOnScrollToBottom = onScrollToBottom;
    }

    void setItems(List<T> items) {
        // Copies the list, so later changes to the caller's list cannot change the count without
        // notifyDataSetChanged.
        mItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    abstract Row<T> createRow(TextView textView);

    abstract long getId(T item);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getId(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row<T> row;
        // A recycled view already carries its Row in the tag set below, so the row and its
        // TextView are reused rather than inflated again.
        if (convertView != null) {
            row = (Row<T>) convertView.getTag();
        } else {
            // The item_log layout's root must be a TextView, because it is cast for createRow.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log, parent, false);
            row = createRow((TextView) convertView);
            convertView.setTag(row);
        }
        // Rebinds on every draw. The row's delegate becomes a child of the adapter's delegate
        // under the item id as text, so item 42 is stored under "42".
        row.bind(getItem(position), getMvpDelegate(), String.valueOf(getItemId(position)));
        // With 10 items this runs for position 9. It runs again every time that row is drawn, and
        // never for an empty list.
        if (position == getCount() - 1) {
            mOnScrollToBottom.run();
        }
        return convertView;
    }

    abstract static class Row<T> {
        final TextView mTextView;
        T mItem;
        private MvpDelegate mMvpDelegate;

        Row(TextView textView) {
            mTextView = textView;
        }

        /**
         * The old delegate saves its state, detaches and drops its view before the new one is
         * made. Without this, a reused row's old presenter would keep writing into this row's
         * TextView. mItem is set before onCreate because the presenter factory and tag read it.
         */
        void bind(T item, MvpDelegate parentDelegate, String id) {
            if (mMvpDelegate != null) {
                mMvpDelegate.onSaveInstanceState(mMvpDelegate.getChildrenSaveState());
                mMvpDelegate.onDetach();
                mMvpDelegate.onDestroyView();
            }
            mItem = item;
            mMvpDelegate = new MvpDelegate<>(this);
            mMvpDelegate.setParentDelegate(parentDelegate, id);
            mMvpDelegate.onCreate(mMvpDelegate.getChildrenSaveState());
            mMvpDelegate.onAttach();
        }
    }
}
