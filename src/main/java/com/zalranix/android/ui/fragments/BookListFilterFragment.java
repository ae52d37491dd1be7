/*
 * Shows a filter screen with two lists, book bands and book topics. Each list is a RecyclerView
 * backed by an adapter tied to the fragment's MVP delegate. The presenter is built with the
 * activity's Router and starts loading data when it is created; results come back through setData,
 * which fills both adapters. The Done menu item sends both adapters' current selections to the
 * presenter, and back presses are handed to the presenter too.
 */
package com.zalranix.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.zalranix.android.R;
import com.zalranix.android.presentation.models.BookBand;
import com.zalranix.android.presentation.models.BookTopic;
import com.zalranix.android.presentation.presenters.BookListFilterPresenter;
import com.zalranix.android.presentation.views.BookListFilterView;
import com.zalranix.android.ui.adapters.BookBandsFilterAdapter;
import com.zalranix.android.ui.adapters.BookTopicsFilterAdapter;
import com.zalranix.android.ui.common.BackButtonListener;
import com.zalranix.android.ui.common.RouterProvider;

import java.util.List;

public class BookListFilterFragment extends MvpAppCompatFragment implements BookListFilterView, BackButtonListener {

    public static BookListFilterFragment getInstance() {
        return new BookListFilterFragment();
    }

    @BindView(R.id.book_bands_recycler_view)
    RecyclerView mBookBandsRecyclerView;
    @BindView(R.id.book_topics_recycler_view)
    RecyclerView mBookTopicsRecyclerView;

    private BookBandsFilterAdapter mBookBandsAdapter;
    private BookTopicsFilterAdapter mBookTopicsAdapter;

    private Toolbar toolbar;

    @InjectPresenter
    BookListFilterPresenter mBookListFilterPresenter;

    @ProvidePresenter
    BookListFilterPresenter provideBookListFilterPresenter() {
        // The hosting activity must implement RouterProvider, or this cast throws
        // ClassCastException. loadData runs once, when the presenter is created, before it is
        // returned to the library.
        BookListFilterPresenter presenter = new BookListFilterPresenter(((RouterProvider) getActivity()).getRouter());
        presenter.loadData();

        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_book_list_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The toolbar belongs to the activity's layout, not this fragment's view, so it is looked
        // up on the activity.
        toolbar = getActivity().findViewById(R.id.toolbar);

        // Binding must come before the RecyclerView setup below, which uses the bound fields.
        ButterKnife.bind(this, view);

        mBookBandsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setData uses both adapters, so it depends on this method having run first.
        mBookBandsAdapter = new BookBandsFilterAdapter(this.getMvpDelegate(), mBookBandsRecyclerView);
        mBookBandsRecyclerView.setAdapter(mBookBandsAdapter);

        mBookTopicsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBookTopicsAdapter = new BookTopicsFilterAdapter(this.getMvpDelegate(), mBookTopicsRecyclerView);
        mBookTopicsRecyclerView.setAdapter(mBookTopicsAdapter);

        toolbar.setTitle(R.string.text_filters);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enabling the options menu makes the system call onCreateOptionsMenu, which adds the Done
        // item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.book_list_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.book_list_filter_done) {
            List<String> selectedBookTopics = mBookTopicsAdapter.getSelectedBookTopics();
            List<Integer> selectedBookBands = mBookBandsAdapter.getSelectedBookBands();
            // Bands go to the presenter as integers and topics as strings, in that order.
            mBookListFilterPresenter.onDonePressed(selectedBookBands, selectedBookTopics);
        }
        // The super call runs for every item, including Done, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        mBookListFilterPresenter.onBackPressed();
        // Always reports the press as handled, leaving navigation to the presenter.
        return true;
    }


    @Override
    public void setData(List<BookBand> bookBands, List<BookTopic> bookTopics) {
        mBookBandsAdapter.setBookBands(bookBands);
        mBookTopicsAdapter.setBookTopics(bookTopics);
    }
}
