/*
 * Shows a tree of book bands as an indented, expandable list of check boxes and keeps their
 * selection consistent up and down the tree. setBookBands copies the list, marks the bands saved
 * in MiscueSessionUtils, and then hands the bands to the list adapter. getSelectedBookBands reads
 * the selection back as a compact set of ids. Each row holder owns an MVP delegate that is a child
 * of the adapter's delegate, keyed by band id, and rebuilt whenever the row is rebound. A click
 * toggles the band, its descendants and its ancestors, and the list's scroll state is saved before
 * the refresh and restored after it.
 */
package com.zalranix.android.ui.adapters;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.arellomobile.mvp.presenter.ProvidePresenterTag;
import com.oissela.software.multilevelexpindlistview.MultiLevelExpIndListAdapter;
import com.zalranix.android.R;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.BookBand;
import com.zalranix.android.presentation.presenters.BookBandFilterPresenter;
import com.zalranix.android.presentation.views.BookBandFilterView;

import java.util.ArrayList;
import java.util.List;

public class BookBandsFilterAdapter extends MvpBaseMultiLevelExpIndListAdapter {

    /**
     * Null until setBookBands runs, so selection reads, selectAllBands and getParentBookBand all
     * depend on that call coming first. getParentBookBand searches only the entries of this list,
     * not their children.
     */
    private List<BookBand> mBookBandList;
    /**
     * With indentation 2 the row is padded 100 dp, turned into the pixels View.setPadding takes.
     */
    private final int mPaddingDP = 50;
    /**
     * Used both for the layout manager's scroll state and for finding a row's adapter position
     * when its expand icon is clicked.
     */
    private RecyclerView mRecyclerView;
    /**
     * Holds the most recent saved state. It is not cleared on restore, so every restore reapplies
     * the latest save.
     */
    private Parcelable mRecyclerViewState;

    /**
     * The adapter's delegate is a child of the parent delegate under key "0". Each row's delegate
     * is in turn a child of this delegate.
     */
    public BookBandsFilterAdapter(MvpDelegate<?> parentDelegate, RecyclerView recyclerView) {
        super(parentDelegate, String.valueOf(0));
        mRecyclerView = recyclerView;
    }

    /**
     * Copying the list stops later adds and removes on the caller's list from affecting the
     * adapter, but the BookBand objects are shared, so their selected flags are set on the
     * caller's objects. Selection is marked before addAll and the refresh, so that the first bind
     * already shows the checks.
     */
    public void setBookBands(List<BookBand> bookBands) {
        mBookBandList = new ArrayList<>(bookBands);
        setSelectedBands();
        addAll(mBookBandList);
        dataSetChanged();
    }

    /**
     * A band whose id is listed is selected together with its whole subtree, and an unlisted band
     * is searched deeper. Example: with saved ids [5], band 3 unlisted and its child 5 having
     * children 8 and 9, bands 5, 8 and 9 become selected. This method only ever sets true, so
     * unlisted bands keep whatever flag they already had.
     */
    private void setSelectedBands() {
        List<Integer> bands = MiscueSessionUtils.getBookFilterBandIdArray();
        // No saved filter, or id 0 in it, means every band is selected
        if (bands == null || bands.contains(BookBand.ALL_BANDS_ID)) {
            selectAllBands(true);
        } else {
            for (BookBand bookBand : mBookBandList) {
                if (bands.contains(bookBand.getId())) {
                    bookBand.setSelected(true);
                    if (bookBand.hasChildren()) {
                        selectAllBands(bookBand, true);
                    }
                } else if (bookBand.hasChildren()) {
                    setSelectedBands(bookBand, bands);
                }
            }
        }
    }

    /**
     * Applies the same rule one level down, recursing into unlisted children. The double cast
     * turns the library's ExpIndData child list into a BookBand list.
     */
    protected void setSelectedBands(BookBand bookBand, List<Integer> bands) {
        if (!bookBand.hasChildren()) return;
        for (BookBand child : (List<BookBand>) (List) bookBand.getChildren()) {
            if (bands.contains(child.getId())) {
                child.setSelected(true);
                if (child.hasChildren()) {
                    selectAllBands(child, true);
                }
            } else if (child.hasChildren()) {
                setSelectedBands(child, bands);
            }
        }
    }

    /**
     * Sets every descendant but not the band itself, and returns at once for a band without
     * children.
     */
    protected void selectAllBands(BookBand bookBand, boolean isSelected) {
        if (!bookBand.hasChildren()) return;
        for (BookBand child : (List<BookBand>) (List) bookBand.getChildren()) {
            child.setSelected(isSelected);
            if (child.hasChildren()) {
                selectAllBands(child, isSelected);
            }
        }
    }

    /**
     * Sets each band in mBookBandList and then its whole subtree.
     */
    protected void selectAllBands(boolean isSelected) {
        for (BookBand bookBand : mBookBandList) {
            bookBand.setSelected(isSelected);
            selectAllBands(bookBand, isSelected);
        }
    }

    /**
     * A selected band contributes only its own id and its descendants are not visited, while an
     * unselected band is searched for selected descendants. Example: band 3 selected with children
     * 8 and 9 gives [3]; band 3 unselected with only 8 selected gives [8]. Feeding [3] back
     * through setSelectedBands selects 3's whole subtree again. The result is empty when nothing
     * is selected.
     */
    public List<Integer> getSelectedBookBands() {
        List<Integer> bands = new ArrayList<>();
        for (BookBand bookBand : mBookBandList) {
            if (bookBand.isSelected()) {
                bands.add(bookBand.getId());
            } else if (bookBand.hasChildren()) {
                bands.addAll(getSelectedBookBands(bookBand));
            }
        }
        return bands;
    }

    /**
     * Callers check hasChildren first, so the band always has a child list to walk.
     */
    private List<Integer> getSelectedBookBands(BookBand bookBand) {
        List<Integer> bands = new ArrayList<>();
        for (BookBand child : (List<BookBand>) (List) bookBand.getChildren()) {
            if (child.isSelected()) {
                bands.add(child.getId());
            } else if (child.hasChildren()) {
                bands.addAll(getSelectedBookBands(child));
            }
        }
        return bands;
    }

    private void dataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies the layout parameters.
        View view = inflater.inflate(R.layout.item_book_band_filter, parent, false);
        // The holder receives the adapter so that it can call toggleGroup and notifyDataSetChanged
        // on it.
        return new BookBandFilterHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookBandFilterHolder bookBandHolder = (BookBandFilterHolder) holder;
        BookBand bookBand = (BookBand) getItemAt(position);
        // Root rows get no padding, and a row at level n gets n * 50 dp.
        if (bookBand.getIndentation() == 0) {
            bookBandHolder.setPaddingLeft(0);
        } else {
            // Example: indentation 2 on a screen with density 2.0 gives 2 * 50 * 2 = 200 pixels.
            bookBandHolder.setPaddingLeft((int) (bookBand.getIndentation() * mPaddingDP
                    * bookBandHolder.mView.getResources().getDisplayMetrics().density));
        }
        // The padding is set before bind, and bind then replaces the row's MVP delegate for the
        // new band.
        bookBandHolder.bind(bookBand);
    }

    /**
     * checkOnClick calls this before refreshing the list, so that the rebuilt rows do not move the
     * scroll position. It does nothing while the list has no layout manager.
     */
    public void saveRecyclerViewState() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            mRecyclerViewState = layoutManager.onSaveInstanceState();
        }
    }

    /**
     * Does nothing until a save has happened, or while there is no layout manager.
     */
    public void restoreRecyclerViewState() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (mRecyclerViewState != null && layoutManager != null) {
            layoutManager.onRestoreInstanceState(mRecyclerViewState);
        }
    }

    /**
     * Row view that also acts as the MVP view of its own BookBandFilterPresenter. The presenter
     * draws the row by calling showBookBand. As an inner class, the holder reaches the adapter's
     * mRecyclerView, mBookBandList and the scroll save and restore methods.
     */
    public class BookBandFilterHolder extends RecyclerView.ViewHolder implements BookBandFilterView {

        @BindView(R.id.item_book_band_filter_title_text_view) TextView mTitleTextView;
        @BindView(R.id.item_book_band_filter_selected_check) CheckBox mSelectedCheck;
        @BindView(R.id.item_book_band_filter_expand_icon) ImageView mExpandImage;

        @InjectPresenter(type = PresenterType.WEAK) BookBandFilterPresenter mBookBandFilterPresenter;
        /**
         * Kept for the padding, for the screen density lookup and for finding the row's position
         * when it is clicked.
         */
        View mView;
        private BookBand mBookBand;

        /**
         * Created lazily by getMvpDelegate and dropped by bind when the row gets a new band.
         */
        private MvpDelegate mMvpDelegate;

        private BookBandsFilterAdapter mAdapter;

        /**
         * Two rows showing the same band id produce the same tag. The method reads mBookBand, so
         * it only works after bind has set the band.
         */
        @ProvidePresenterTag(presenterClass = BookBandFilterPresenter.class, type = PresenterType.WEAK)
        String provideBookBandFilterTag() {
            return String.valueOf(mBookBand.getId());
        }

        @ProvidePresenter(type = PresenterType.WEAK)
        BookBandFilterPresenter provideBookBandFilterPresenter() {
            BookBandFilterPresenter bookBandFilterPresenter = new BookBandFilterPresenter();
            bookBandFilterPresenter.setBookBand(mBookBand);
            return bookBandFilterPresenter;
        }

        /**
         * ButterKnife.bind fills the three view fields. No delegate exists yet, because
         * getMvpDelegate returns null while mBookBand is null.
         */
        public BookBandFilterHolder(View view, BookBandsFilterAdapter adapter) {
            super(view);
            mView = view;
            mAdapter = adapter;
            ButterKnife.bind(this, mView);
        }

        /**
         * On the first bind mBookBand is still null, so getMvpDelegate returns null and the
         * teardown is skipped. On later binds the old delegate is saved, detached and dropped
         * before mBookBand changes, and getMvpDelegate then builds a new delegate keyed by the new
         * band id. The title is set here directly, and the rest of the row waits for the
         * presenter's showBookBand.
         */
        void bind(BookBand bookBand) {
            // Release the delegate of the previously bound band before rebinding
            if (getMvpDelegate() != null) {
                getMvpDelegate().onSaveInstanceState(getMvpDelegate().getChildrenSaveState());
                getMvpDelegate().onDetach();
                getMvpDelegate().onDestroyView();
                mMvpDelegate = null;
            }

            mBookBand = bookBand;

            mTitleTextView.setText(mBookBand.getTitle());
            getMvpDelegate().onCreate(getMvpDelegate().getChildrenSaveState());
            getMvpDelegate().onAttach();
        }

        @Override
        public void showBookBand(BookBand bookBand) {
            mTitleTextView.setText(mBookBand.getTitle());
            mTitleTextView.setOnClickListener(view -> checkOnClick());

            mSelectedCheck.setChecked(mBookBand.isSelected());
            mSelectedCheck.setOnClickListener(view -> checkOnClick());

            if (mBookBand.hasChildren()) {
                mExpandImage.setVisibility(View.VISIBLE);
                // The icon is chosen by isGroup, and it is shown only for bands that have
                // children.
                mExpandImage.setImageResource(mBookBand.isGroup() ? R.drawable.ic_expand_less :
                        R.drawable.ic_expand_more);
                mExpandImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is looked up at click time, because the row may have moved
                        // since it was bound.
                        int pos = mRecyclerView.getChildAdapterPosition(mView);
                        mAdapter.toggleGroup(pos);
                    }
                });
            } else {
                mExpandImage.setVisibility(View.GONE);
            }
        }

        /**
         * Returns null before the first bind. Otherwise it creates the delegate once and parents
         * it to the adapter's delegate under the band id, so each band gets its own state slot.
         */
        MvpDelegate getMvpDelegate() {
            if (mBookBand == null) {
                return null;
            }
            if (mMvpDelegate == null) {
                mMvpDelegate = new MvpDelegate<>(this);
                mMvpDelegate.setParentDelegate(BookBandsFilterAdapter.this.getMvpDelegate(),
                        String.valueOf(mBookBand.getId()));
            }
            return mMvpDelegate;
        }

        /**
         * Order of steps: save the scroll state, flip the flag and the check box, copy the new
         * flag to all descendants, update the ancestors, refresh the list, then restore the scroll
         * state. Example: unchecking leaf 8 under 5 under 3 clears 8, 5 and 3. Checking 8 while
         * its sibling 9 is already checked selects 5, and selects 3 only if all of 3's children
         * are selected.
         */
        protected void checkOnClick() {
            saveRecyclerViewState();

            boolean select = !mBookBand.isSelected();
            mBookBand.setSelected(select);
            mSelectedCheck.setChecked(select);
            if (mBookBand.hasChildren()) {
                selectChildren(mBookBand);
                mAdapter.notifyDataSetChanged();
            }
            // Only a band below the all-bands entry updates its ancestors.
            if (mBookBand.getParentId() > BookBand.ALL_BANDS_PARENT_ID)
                if (mBookBand.isSelected()) {
                    selectParent(mBookBand);
                } else {
                    unselectParent(mBookBand);
                }
            BookBandsFilterAdapter.this.notifyDataSetChanged();

            restoreRecyclerViewState();
        }

        /**
         * Copies this band's flag down the whole subtree, recursing into each child. A leaf has an
         * empty loop, so the recursion stops there.
         */
        private void selectChildren(BookBand bookBand) {
            for (MultiLevelExpIndListAdapter.ExpIndData data : bookBand.getChildren()) {
                BookBand child = (BookBand) data;
                child.setSelected(bookBand.isSelected());
                selectChildren(child);
            }
        }

        /**
         * Matches parent ids only against the entries of mBookBandList. Returning null ends the
         * upward walk in selectParent and unselectParent.
         */
        private BookBand getParentBookBand(BookBand current) {
            for (BookBand bookBand : mBookBandList) {
                if (bookBand.getId() == current.getParentId()) {
                    return bookBand;
                }
            }
            return null;
        }

        /**
         * A parent is selected only when every one of its children is selected, and this method
         * only sets true. The walk continues upward either way, so each ancestor re-checks its own
         * children.
         */
        private void selectParent(BookBand current) {
            BookBand parent = getParentBookBand(current);

            if (parent == null) return;

            int children = 0;
            for (MultiLevelExpIndListAdapter.ExpIndData data : parent.getChildren()) {
                BookBand child = (BookBand) data;
                if (child.isSelected()) {
                    children++;
                }
            }
            if (children == parent.getChildren().size()) {
                parent.setSelected(true);
            }
            selectParent(parent);
        }

        /**
         * An unselected child means no ancestor can be fully selected, so every ancestor up the
         * chain is cleared.
         */
        private void unselectParent(BookBand current) {
            BookBand parent = getParentBookBand(current);

            if (parent == null) return;

            parent.setSelected(false);
            unselectParent(parent);
        }

        public void setPaddingLeft(int paddingLeft) {
            // Sets the top, right and bottom padding to zero as well as the left.
            mView.setPadding(paddingLeft, 0, 0, 0);
        }
    }
}
