/*
 * Backs a list of miscue types where each row shows a type's formatted tooltip text and colour,
 * highlighted when it is the selected position. getView reuses row views through a holder kept in
 * the view tag. On each bind, the holder replaces its MVP delegate with one keyed by the item's id
 * under the adapter's delegate, so a presenter built for that item gets attached. setMiscueTypes,
 * setSelection and setMiscueWords each refresh the list. The three stored words are applied to an
 * item's tooltip when its row binds.
 */
package com.zalranix.android.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.arellomobile.mvp.presenter.ProvidePresenterTag;
import com.zalranix.android.R;
import com.zalranix.android.presentation.models.MiscueType;
import com.zalranix.android.presentation.presenters.MiscueTypePresenter;
import com.zalranix.android.presentation.views.MiscueTypeView;

import java.util.ArrayList;
import java.util.List;

public class MiscueTypeListAdapter extends MvpBaseAdapter {

    public static final int MISCUE_VIEW_TYPE = 0;
    public static final int PROGRESS_VIEW_TYPE = 1;

    private List<MiscueType> mMiscueTypes;
    /**
     * -1 means no row is selected, since no row position is negative.
     */
    private int mSelection = -1;
    private OnScrollToBottomListener mScrollToBottomListener;

    /**
     * These are the words around the miscue, used to format each item's tooltip when its row
     * binds. They are null until setMiscueWords is called.
     */
    private String mCurrentWord;
    private String mPrevWord;
    private String mNextWord;

    public MiscueTypeListAdapter(MvpDelegate<?> parentDelegate) {
        // The adapter registers in the parent delegate under the tag "0", its miscue view type.
        super(parentDelegate, String.valueOf(MISCUE_VIEW_TYPE));
        mMiscueTypes = new ArrayList<>();
    }

    public void setMiscueTypes(List<MiscueType> miscueTypeList) {
        // Copying keeps later changes to the caller's list out of the adapter. A null argument
        // throws NullPointerException here.
        mMiscueTypes = new ArrayList<>(miscueTypeList);
        dataSetChanged();
    }

    public void setSelection(int selection) {
        mSelection = selection;
        notifyDataSetChanged();
    }

    public void setMiscueWords(String currentWord, String prevWord, String nextWord) {
        mCurrentWord = currentWord;
        mPrevWord = prevWord;
        mNextWord = nextWord;
        notifyDataSetChanged();
    }

    private void dataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The index one past the last miscue type maps to the progress row; every other position
        // maps to a miscue row.
        return (position == mMiscueTypes.size()) ? PROGRESS_VIEW_TYPE : MISCUE_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public int getMiscueTypesCount() { return mMiscueTypes.size();}

    @Override
    public int getCount() {
        return mMiscueTypes.size();
    }

    @Override
    public MiscueType getItem(int position) {
        return mMiscueTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the model, so getItem's bounds apply: a position outside the list
        // throws IndexOutOfBoundsException.
        return getItem(position).getId();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A progress row notifies the listener, if one is set, and returns a new ProgressBar
        // rather than going through the holder path.
        if (getItemViewType(position) == PROGRESS_VIEW_TYPE) {
            if (mScrollToBottomListener != null) {
                mScrollToBottomListener.onScrollToBottom();
            }
            return new ProgressBar(parent.getContext());
        }
        MiscueTypeHolder holder;
        View view = convertView;
        // A reused view carries its holder in its tag, set when the view was first inflated below.
        if (view != null) {
            holder = (MiscueTypeHolder) view.getTag();
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_miscue_type, parent, false);
            holder = new MiscueTypeHolder(view);
            view.setTag(holder);
        }
        holder.bind(position, getItem(position), mCurrentWord, mPrevWord, mNextWord);
        return view;
    }

    public class MiscueTypeHolder implements MiscueTypeView {

        @InjectPresenter(type = PresenterType.WEAK)
        MiscueTypePresenter mMiscueTypePresenter;

        @BindView(R.id.item_miscue_type_text_view_name)
        TextView miscueTypeName;
        @BindView(R.id.item_miscue_type_color_view)
        View miscueTypeColorView;

        View view;
        private MiscueType mMiscueType;
        private MvpDelegate mMvpDelegate;

        @SuppressWarnings("unused")
        @ProvidePresenterTag(presenterClass = MiscueTypePresenter.class, type = PresenterType.WEAK)
        String provideMiscueTypePresenterTag() {
            // Rows whose items share an id produce the same tag. This reads mMiscueType, so it
            // works only after bind has set it.
            return String.valueOf(mMiscueType.getId());
        }

        @SuppressWarnings("unused")
        @ProvidePresenter(type = PresenterType.WEAK)
        MiscueTypePresenter provideMiscueTypePresenter() {
            // The presenter starts with the item this holder had when the library asked for a
            // presenter.
            MiscueTypePresenter miscueTypePresenter = new MiscueTypePresenter();
            miscueTypePresenter.setMiscueType(mMiscueType);
            return miscueTypePresenter;
        }

        MiscueTypeHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }

        void bind(int position, MiscueType miscueType, String currentWord, String prevWord, String nextWord) {
            // A delegate exists only after an earlier bind set mMiscueType. It is saved, detached
            // and torn down so the row stops driving the previous item's presenter.
            if (getMvpDelegate() != null) {
                getMvpDelegate().onSaveInstanceState(getMvpDelegate().getChildrenSaveState());
                getMvpDelegate().onDetach();
                getMvpDelegate().onDestroyView();
                // Clearing the field makes getMvpDelegate build a fresh delegate keyed by the new
                // item's id.
                mMvpDelegate = null;
            }

            // The item must be set before the getMvpDelegate calls below, which return null while
            // mMiscueType is null and use its id as the child tag.
            mMiscueType = miscueType;
            // The tooltip is formatted on the model before attaching, since showMiscueType
            // displays getFormattedTooltip.
            mMiscueType.setFormattedTooltip(currentWord, prevWord, nextWord);
            getMvpDelegate().onCreate(getMvpDelegate().getChildrenSaveState());
            getMvpDelegate().onAttach();

            // For example, with mSelection 2, the row at position 2 gets the accent colour and
            // every other row gets a transparent background.
            view.setBackgroundResource((position == mSelection) ? R.color.colorAccent : android.R.color.transparent);
        }

        @Override
        public void showMiscueType(MiscueType miscueType) {
            miscueTypeName.setText(miscueType.getFormattedTooltip());
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            miscueTypeColorView.setBackgroundColor(Color.parseColor(miscueType.getHexColor()));
        }

        /**
         * Creates the delegate lazily, as a child of the adapter's delegate under the item's id.
         * It returns null until the first bind.
         */
        MvpDelegate getMvpDelegate() {
            if (mMiscueType == null) {
                return null;
            }

            if (mMvpDelegate == null) {
                mMvpDelegate = new MvpDelegate<>(this);
                mMvpDelegate.setParentDelegate(MiscueTypeListAdapter.this.getMvpDelegate(),
                        String.valueOf(mMiscueType.getId()));
            }
            return mMvpDelegate;
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
