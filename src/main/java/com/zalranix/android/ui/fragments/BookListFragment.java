/*
 * Shows a searchable, pull-to-refresh list of books and sends user actions to BookListPresenter,
 * which drives the screen back through the BookListView callbacks: progress, refresh spinner,
 * error dialog and book data. Views are bound in onViewCreated, but the toolbar is taken from the
 * host activity, which must also implement RouterProvider. Row taps, pull-to-refresh, toolbar
 * navigation, back presses and the filter menu item go to the presenter. Search text only filters
 * the adapter locally. The error dialog is rebuilt for each view and dismissed with it.
 */
package com.zalranix.android.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.zalranix.android.R;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.presenters.BookListPresenter;
import com.zalranix.android.presentation.views.BookListView;
import com.zalranix.android.ui.adapters.BookListAdapter;
import com.zalranix.android.ui.common.BackButtonListener;
import com.zalranix.android.ui.common.RouterProvider;

import java.util.List;

public class BookListFragment extends MvpAppCompatFragment implements BookListView, BackButtonListener, BookListAdapter.OnScrollToBottomListener {
    private static final String TAG = "BookListFragment";

    /**
     * Set by the MVP binder from provideBookListPresenter; every listener below calls into it.
     */
    @InjectPresenter
    BookListPresenter mBookListPresenter;
    @BindView(R.id.list_progress_bar)
    ProgressBar mBookListProgressBar;
    @BindView(R.id.list_view)
    ListView mBookListView;
    @BindView(R.id.list_text_view_no_items)
    TextView mNoBooksTextView;
    @BindView(R.id.list_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private BookListAdapter mBookListAdapter;
    /**
     * Belongs to the host activity's layout, not this fragment's, so ButterKnife does not bind it.
     */
    private Toolbar toolbar;

    /**
     * Built once per view in onViewCreated and reused by showError and hideError.
     */
    private AlertDialog mErrorDialog;

    @ProvidePresenter
    BookListPresenter provideBookListPresenter() {
        // Throws ClassCastException if the host activity does not implement RouterProvider.
        return new BookListPresenter(((RouterProvider) getActivity()).getRouter());
    }

    public static BookListFragment getInstance() {
        return new BookListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.content_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = getActivity().findViewById(R.id.toolbar);
        // Fills the @BindView fields; everything after this line depends on them being non-null.
        ButterKnife.bind(this, view);

        // Pull-to-refresh always asks for a forced reload (true).
        mSwipeRefreshLayout.setOnRefreshListener(() -> mBookListPresenter.loadBooks(true));

        // The fragment registers itself as the adapter's scroll-to-bottom listener.
        mBookListAdapter = new BookListAdapter(getMvpDelegate(), this);
        mBookListView.setAdapter(mBookListAdapter);
        mBookListView.setEmptyView(mNoBooksTextView);
        mBookListView.setOnItemClickListener((parent, view1, position, id) -> {
            // Only book rows are selectable
            int itemViewType = mBookListAdapter.getItemViewType(position);
            // Taps on rows of any other view type are ignored.
            if (itemViewType != BookListAdapter.BOOK_LIST_VIEW_TYPE) {
                return;
            }
            Book book = mBookListAdapter.getItem(position);
            mBookListPresenter.onBookSelection(book);
        });
        mBookListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // top is the pixel offset of the first visible row, or 0 when nothing is laid out.
                // If row 0 is scrolled up by 10px, top is -10 and refresh is disabled.
                int top = (mBookListView == null || mBookListView.getChildCount() == 0) ? 0 : mBookListView.getChildAt(0).getTop();
                // Refresh is allowed only when the list sits at its very top, so a downward swipe
                // elsewhere scrolls the list instead.
                mSwipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        mNoBooksTextView.setText(getResources().getString(R.string.text_no_books_found));
        toolbar.setTitle(R.string.text_books);
        // The title is fixed and the message is set per error. Cancelling the dialog tells the
        // presenter to clear the error so its view state does not show it again.
        mErrorDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setOnCancelListener(dialog -> mBookListPresenter.closeError())
                .create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

        // The toolbar's navigation icon takes the same path as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBookListPresenter.onBackPressed();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.book_list, menu);

        MenuItem item = menu.findItem(R.id.browse_session_menu_item_search);
        // Assumes the menu item's action view is the support SearchView.
        SearchView searchView = (SearchView) item.getActionView();
        // Both submit and every text change re-filter the adapter; returning true marks the event
        // as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mBookListAdapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                mBookListAdapter.filter(query);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled here; other items fall through to super.
        if (item.getItemId() == R.id.book_list_filter) {
            mBookListPresenter.onBookFilter();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public boolean onBackPressed() {
        mBookListPresenter.onBackPressed();
        // Back is always consumed, and the presenter decides where to navigate.
        return true;
    }

    @Override
    public void showError(String message) {
        mErrorDialog.setMessage(message);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        // hide keeps the dialog instance so a later showError can reuse it.
        mErrorDialog.hide();
    }

    /**
     * The error dialog belongs to this view's window; a recreated view builds its own, and the
     * presenter's view state shows a standing error there again.
     */
    @Override
    public void onDestroyView() {
        mErrorDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onStartLoading() {
        // Blocks a second pull-to-refresh while a load is in progress; onFinishLoading re-enables
        // it.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onFinishLoading() {
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void showRefreshing() {
        // Posting defers the call to the view's message queue, after pending layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideRefreshing() {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void showListProgress() {
        // The list and the empty text are both hidden so that only the spinner shows.
        mBookListView.setVisibility(View.GONE);
        mNoBooksTextView.setVisibility(View.GONE);
        mBookListProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListProgress() {
        // The empty text is left to the ListView, which shows it only when the adapter is empty.
        mBookListView.setVisibility(View.VISIBLE);
        mBookListProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setBooks(List<Book> books, boolean canLoadMore) {
        // The presenter sees the list before the adapter receives it.
        mBookListPresenter.applyBandTopicFilter(books);
        // Re-registering the empty view makes its visibility follow the adapter again after
        // showListProgress hid it.
        mBookListView.setEmptyView(mNoBooksTextView);
        mBookListAdapter.setBooks(books, canLoadMore);
    }

    @Override
    public void addBooks(List<Book> books, boolean canLoadMore) {
        mBookListView.setEmptyView(mNoBooksTextView);
        // Appends to the rows already shown, unlike setBooks.
        mBookListAdapter.addBooks(books, canLoadMore);
    }
}
