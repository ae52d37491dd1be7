/*
 * Lists group classes to pick from before starting a session, with pull-to-refresh, a progress
 * bar, a no-classes message and an error dialog, and hands class taps and back navigation to
 * StartSessionPresenter. The presenter drives the screen through StartSessionView callbacks, which
 * this fragment maps onto the bound views and the ClassesAdapter. onViewCreated binds the views
 * and builds the adapter, listeners and dialog. onActivityCreated then sets up the activity's
 * shared toolbar, and onDestroyView dismisses the dialog.
 */
package com.zalranix.android.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.presentation.presenters.StartSessionPresenter;
import com.zalranix.android.presentation.views.StartSessionView;
import com.zalranix.android.ui.adapters.ClassesAdapter;
import com.zalranix.android.ui.common.BackButtonListener;
import com.zalranix.android.ui.common.RouterProvider;

import java.util.List;

public class StartSessionFragment extends MvpAppCompatFragment implements StartSessionView,
        BackButtonListener, ClassesAdapter.OnScrollToBottomListener {

    @InjectPresenter
    StartSessionPresenter mStartSessionPresenter;

    @BindView(R.id.list_progress_bar)
    ProgressBar mClassesProgressBar;

    @BindView(R.id.list_view)
    ListView mClassesListView;

    @BindView(R.id.list_text_view_no_items)
    TextView mNoClassesTextView;

    @BindView(R.id.list_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private ClassesAdapter mClassesAdapter;

    private AlertDialog mErrorDialog;

    private Toolbar toolbar;

    @ProvidePresenter
    StartSessionPresenter provideStartSessionPresenter() {
        // Called by the generated presenter binder; the host activity must implement
        // RouterProvider, or the cast throws.
        return new StartSessionPresenter(((RouterProvider) getActivity()).getRouter());
    }

    public static StartSessionFragment getInstance() {
        return new StartSessionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        ButterKnife.bind(this, view);

        // A pull gesture asks the presenter to reload the classes.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mStartSessionPresenter.loadClasses(true));

        // init classes adapter
        mClassesAdapter = new ClassesAdapter(getMvpDelegate(), this);
        mClassesListView.setAdapter(mClassesAdapter);
        // With this empty view, the ListView hides itself and shows the no-classes text whenever
        // the adapter reports zero items.
        mClassesListView.setEmptyView(mNoClassesTextView);
        mClassesListView.setOnItemClickListener((parent, view1, position, id) -> {
            // only class rows hold a class
            if (mClassesAdapter.getItemViewType(position) != ClassesAdapter.CLASS_VIEW_TYPE) {
                return;
            }

            // Reached only for CLASS_VIEW_TYPE rows, so getItem returns a class here; rows of any
            // other view type are ignored above.
            final GroupClass groupClass = mClassesAdapter.getItem(position);
            mStartSessionPresenter.onClassSelection(groupClass);
        });
        mClassesListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // empty
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first child's top goes negative once that row is partly scrolled off; with
                // no children it counts as 0.
                int topRowVerticalPosition = (mClassesListView == null || mClassesListView.getChildCount() == 0) ?
                        0 : mClassesListView.getChildAt(0).getTop();
                // Enabled only when the list is at the very top: firstVisibleItem 0 with top 0
                // enables refresh, while firstVisibleItem 0 with top -12 keeps it off, so pulling
                // mid-list cannot start a refresh.
                mSwipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        // The same text serves as the empty view registered above.
        mNoClassesTextView.setText(getResources().getString(R.string.text_no_classes_found));

        // for showing errors alert dialog
        mErrorDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setOnCancelListener(dialog -> mStartSessionPresenter.closeError())
                .create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar belongs to the activity, not this fragment, so this screen resets its title,
        // icon, menu and navigation listener every time it is created.
        toolbar.setTitle(R.string.text_classes);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Removes whatever menu items the toolbar was carrying before this screen.
        toolbar.getMenu().clear();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The toolbar's back arrow takes the same path as the system back key.
            mStartSessionPresenter.onBackPressed();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        mStartSessionPresenter.onBackPressed();
        // Always reports the press as handled once the presenter has been told.
        return true;
    }

    @Override
    public void showError(String errStr) {
        // A single dialog instance is reused, and each error overwrites the previous message
        // before showing.
        mErrorDialog.setMessage(errStr);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        // hide keeps the dialog instance for the next showError; only onDestroyView dismisses it.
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
        // While disabled, a pull gesture cannot request another reload.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onFinishLoading() {
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void showRefreshing() {
        // Posted rather than called directly, so the change runs from the layout's message queue
        // after any pending layout work.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideRefreshing() {
        // Posted for the same reason as showRefreshing, which keeps both changes in queue order.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void showListProgress() {
        // Hides the empty text as well, so only the progress bar shows during a load, even when
        // the adapter is still empty.
        mClassesListView.setVisibility(View.GONE);
        mNoClassesTextView.setVisibility(View.GONE);
        mClassesProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListProgress() {
        // Restores only the list; the no-classes text stays hidden until the ListView rechecks
        // emptiness in setClasses or addClasses.
        mClassesListView.setVisibility(View.VISIBLE);
        mClassesProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setClasses(List<GroupClass> classes, boolean hasMore) {
        // Registering the empty view again makes the ListView recheck emptiness and set the
        // no-classes text's visibility, which showListProgress had forced to GONE.
        mClassesListView.setEmptyView(mNoClassesTextView);
        mClassesAdapter.setClasses(classes,hasMore);
    }

    @Override
    public void addClasses(List<GroupClass> classes, boolean hasMore) {
        mClassesListView.setEmptyView(mNoClassesTextView);
        // Registered again for the same reason as in setClasses.
        mClassesAdapter.addClasses(classes,hasMore);
    }

    @Override
    public void onScrollToBottom() {
    }
}
