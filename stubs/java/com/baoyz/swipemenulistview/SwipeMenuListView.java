/*
 * Stand-in for the SwipeMenuListView library, which no registry here serves. A ListView whose rows
 * open a menu (built by the SwipeMenuCreator) when swiped to the left, and close it when swiped to
 * the right; tapping a menu button reaches the OnMenuItemClickListener with the row's position.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private OnMenuStateChangeListener mOnMenuStateChangeListener;
    private ListAdapter mSourceAdapter;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchPosition = INVALID_POSITION;
    private boolean mSwiping;
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        mOnMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mSourceAdapter = adapter;
        super.setAdapter(adapter == null ? null : new SwipeAdapter());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Returns true once the gesture has become a horizontal swipe of a row. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                mSwiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSwiping && mTouchPosition != INVALID_POSITION && isSwipeEnabled(mTouchPosition)
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeStart(mTouchPosition);
                    }
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                View child = getChildAt(mTouchPosition - getFirstVisiblePosition());
                if (child instanceof SwipeRow) {
                    // Any release to the left of the down point opens the menu here, and any other
                    // release closes it; the library opens it only after a fling or a drag past
                    // half the menu's width, and otherwise closes it.
                    if (ev.getX() < mDownX) {
                        openMenu((SwipeRow) child);
                    } else {
                        closeMenu();
                    }
                }
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeEnd(mTouchPosition);
                }
                return true;
            default:
                return mSwiping;
        }
    }

    private boolean isSwipeEnabled(int position) {
        return !(mSourceAdapter instanceof BaseSwipeListAdapter)
                || ((BaseSwipeListAdapter) mSourceAdapter).getSwipEnableByPosition(position);
    }

    private void openMenu(SwipeRow row) {
        if (mOpenRow != null && mOpenRow != row) {
            closeMenu();
        }
        row.setMenuOpen(true);
        mOpenRow = row;
        if (mOnMenuStateChangeListener != null) {
            mOnMenuStateChangeListener.onMenuOpen(row.mPosition);
        }
    }

    private void closeMenu() {
        if (mOpenRow == null) {
            return;
        }
        SwipeRow row = mOpenRow;
        mOpenRow = null;
        row.setMenuOpen(false);
        if (mOnMenuStateChangeListener != null) {
            mOnMenuStateChangeListener.onMenuClose(row.mPosition);
        }
    }

    /** A row: the adapter's view with the menu buttons laid over its right edge. */
    private class SwipeRow extends FrameLayout {
        private final View mContent;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu = new SwipeMenu();
        private int mPosition;

        SwipeRow(Context context, View content) {
            super(context);
            mContent = content;
            addView(content);
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            mMenuView = new LinearLayout(getContext());
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                SwipeMenuItem item = mMenu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.getBackground());
                button.setImageDrawable(item.getIcon());
                button.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                button.setOnClickListener(v -> {
                    if (mOnMenuItemClickListener == null
                            || !mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index)) {
                        closeMenu();
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mMenuView.setVisibility(GONE);
            addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void setMenuOpen(boolean open) {
            mMenuView.setVisibility(open ? VISIBLE : GONE);
            int menuWidth = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                menuWidth += item.getWidth();
            }
            // The row jumps by the whole menu width at once, with no animation; in the library the
            // row follows the finger during the swipe and then slides open or shut.
            mContent.setTranslationX(open ? -menuWidth : 0);
        }
    }

    /** Wraps each row of the app's adapter in a SwipeRow; positions and ids stay the same. */
    private class SwipeAdapter implements ListAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = mSourceAdapter.getView(position, row == null ? null : row.mContent, parent);
            if (row == null || row.mContent != content) {
                row = new SwipeRow(getContext(), content);
            }
            if (row == mOpenRow) {
                closeMenu();
            }
            row.mPosition = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mSourceAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mSourceAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mSourceAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mSourceAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mSourceAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mSourceAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mSourceAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mSourceAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mSourceAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mSourceAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mSourceAdapter.isEmpty();
        }
    }
}
