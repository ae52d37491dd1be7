/*
 * Home screen that lists sessions under the teacher and school taken from the dashboard, and lets
 * the user open, search, delete or archive them. Moxy builds BrowseSessionPresenter through
 * provideBrowseSessionPresenter, then calls the BrowseSessionView methods here to show progress,
 * sessions and errors; user actions go back to the presenter. Views are bound in onViewCreated,
 * and the toolbar, drawer toggle, action dialog and swipe menu are set up in onActivityCreated. A
 * receiver registered from onStart to onStop reloads the list on SESSION_LIST_REFRESH_RECEIVED.
 * Removing a session takes two steps: a swipe menu click records the row position, and closing the
 * action dialog applies the chosen action to that row.
 */
package com.zalranix.android.ui.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.Dashboard;
import com.zalranix.android.presentation.presenters.BrowseSessionPresenter;
import com.zalranix.android.presentation.views.BrowseSessionView;
import com.zalranix.android.ui.adapters.MiscueSessionListAdapter;
import com.zalranix.android.ui.common.BackButtonListener;
import com.zalranix.android.ui.common.RouterProvider;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BrowseSessionFragment extends MvpAppCompatFragment implements BrowseSessionView, BackButtonListener, MiscueSessionListAdapter.OnScrollToBottomListener {

    /**
     * Action string of the refresh broadcast; an Intent with this action sent while the fragment
     * is started makes the list reload.
     */
    public static final String SESSION_LIST_REFRESH_RECEIVED = "com.2eskimos.android.SESSION_LIST_REFRESH_RECEIVED";

    private static final String TAG = "BrowseSessionFragment";

    @InjectPresenter
    BrowseSessionPresenter mBrowseSessionPresenter;

    @BindView(R.id.teacher_name)
    TextView mTeacherView;

    @BindView(R.id.school_name)
    TextView mSchoolView;

    @BindView(R.id.teacher_image)
    CircleImageView mTeacherImage;

    @BindView(R.id.browse_session_progress_bar)
    ProgressBar mSessionsProgressBar;

    @BindView(R.id.start_new_session_button)
    Button mStartNewSessionButton;

    @BindView(R.id.brwowse_session_list_view)
    SwipeMenuListView mSessionsListView;

    @BindView(R.id.browse_session_no_sessions_layout)
    LinearLayout mNoSessionsLayout;

    @BindView(R.id.browse_session_no_sessions_found)
    TextView mNoSessionsFoundView;

    @BindView(R.id.browse_session_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MiscueSessionListAdapter mSessionListViewAdapter;
    private AlertDialog mSessionActionDialog;
    private AlertDialog mErrorDialog;
    private Toolbar toolbar;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Action picked in the session action dialog; the dismiss handler reads it and resets it to
     * Cancel.
     */
    private SessionAction mSelectedAction = SessionAction.Cancel;

    /**
     * Adapter position of the row whose swipe menu was last clicked; archive and delete act on
     * this row, so it must be set before the dialog is shown.
     */
    private int mSelectedSessionPosition;

    @ProvidePresenter
    BrowseSessionPresenter provideBrowseSessionPresenter() {
        // The hosting activity must implement RouterProvider or this cast throws
        // ClassCastException. loadData runs once here, when Moxy creates the presenter, so
        // recreating the view does not by itself start another load.
        BrowseSessionPresenter presenter = new BrowseSessionPresenter(((RouterProvider) getActivity()).getRouter());
        presenter.loadData();
        return presenter;
    }

    public static BrowseSessionFragment getInstance() {
        return new BrowseSessionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_browse_session, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Header text and portrait come from the dashboard held by MiscueSessionUtils, read once
        // each time the view is created.
        Dashboard dashboard = MiscueSessionUtils.getDashboard();
        String portraitUrl = dashboard.getTeacherPortraitUrl();

        // With a null or empty portrait URL no request is made and the image view keeps whatever
        // its layout gives it.
        if (!TextUtils.isEmpty(portraitUrl)) {
            // Picasso loads in the background, scales the image to 80 by 80 pixels and shows the
            // progress_animation placeholder until it arrives.
            Picasso.with(EskimosApp.getAppComponent().getContext())
                    .load(portraitUrl)
                    .resize(80, 80)
                    .placeholder(R.xml.progress_animation)
                    .into(mTeacherImage);
        }

        mSchoolView.setText(dashboard.getSchoolName());
        mTeacherView.setText(dashboard.getTeacherDisplayName());

        // The adapter is given the fragment's MVP delegate and this fragment as its
        // scroll-to-bottom listener.
        mSessionListViewAdapter = new MiscueSessionListAdapter(getMvpDelegate(), this);
        mSessionsListView.setAdapter(mSessionListViewAdapter);
        // While the adapter is empty the list shows the no-sessions layout; the not-found text
        // stays hidden until a search query swaps the empty view.
        mSessionsListView.setEmptyView(mNoSessionsLayout);
        mNoSessionsFoundView.setVisibility(View.GONE);

        mSessionsListView.setOnItemClickListener((parent, view1, position, id) -> {
            // Only session rows are items; clicks on any other row type are ignored.
            if (mSessionListViewAdapter.getItemViewType(position) != MiscueSessionListAdapter.SESSION_LIST_VIEW_TYPE)
                return;

            MiscueSession session = mSessionListViewAdapter.getItem(position);

            // Only the session id is passed on; opening the session is left to the presenter.
            mBrowseSessionPresenter.onSessionItemClick(session.getId());
        });

        mStartNewSessionButton.setOnClickListener(button -> mBrowseSessionPresenter.onCreateSessionClick());

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mBrowseSessionPresenter.reloadSessions();
            // The pull spinner is stopped at once, not when the reload finishes, so it does not
            // follow the reload's progress.
            mSwipeRefreshLayout.setRefreshing(false);
        });

        // Built once per view; showError only sets its message and shows it. Both the Ok button
        // and cancelling by back or an outside tap call closeError, so the presenter is told in
        // either case.
        mErrorDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBrowseSessionPresenter.closeError();
                    }
                })
                .setOnCancelListener(dialog -> mBrowseSessionPresenter.closeError())
                .create();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this, onCreateOptionsMenu, which adds the search item, is not called for this
        // fragment.
        setHasOptionsMenu(true);

        // Reloads the session list when a refresh broadcast arrives
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBrowseSessionPresenter.reloadSessions();
            }
        };

        // Toolbar and drawer live in the activity's layout, not this fragment's, which is why they
        // are looked up here; if either id is missing, the calls below throw NullPointerException.
        toolbar = getActivity().findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.text_home);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The host must be an AppCompatActivity; the toolbar becomes its action bar, which is
        // where the options menu with search appears.
        activity.setSupportActionBar(toolbar);

        DrawerLayout drawer = getActivity().findViewById(R.id.activity_main_drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer, and syncState draws the
        // icon that matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Both need the activity: the dialog uses its layout inflater and the swipe menu items use
        // its context.
        initSessionActionDialog();
        initSwipeMenu();
    }

    /**
     * Built when the fragment is constructed, so it already exists at the first onStart.
     */
    IntentFilter mBroadcastfilter = new IntentFilter(SESSION_LIST_REFRESH_RECEIVED);

    @Override
    public void onStart() {
        super.onStart();

        // The receiver is registered only while the fragment is started. It was created in
        // onActivityCreated, which runs before onStart, so it is not null here.
        getActivity().registerReceiver(mBroadcastReceiver, mBroadcastfilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mirrors the register in onStart; unregistering a receiver that was never registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Each row's swipe menu gets one delete button, 90 dp wide, with the delete icon; tapping it
     * opens the session action dialog for that row.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delete = new SwipeMenuItem(getContext());
                delete.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // setWidth takes pixels, so the dp value is converted first.
                delete.setWidth(dp2px(90));
                delete.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(delete);
            }
        };

        mSessionsListView.setMenuCreator(creator);
        mSessionsListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Stored before the dialog opens because the dialog callbacks do not receive a
                // position of their own.
                mSelectedSessionPosition = position;
                switch (index) {
                    // Index 0 is the one item the creator adds.
                    case 0:
                        mSessionActionDialog.show();
                        break;
                    case 1:
                        break;
                }

                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

        // set SwipeListener
        mSessionsListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // set MenuStateChangeListener
        mSessionsListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels for the current screen and truncates the
     * result. For example, 90 dp at density 1.5 gives 135 px, and at 2.75 gives 247.5, stored as
     * 247.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initSessionActionDialog() {
        // Inflated with no parent, so layout parameters on the title's root element are not
        // applied.
        View customTitle = getActivity().getLayoutInflater().inflate(R.layout.content_session_action_title, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCustomTitle(customTitle)
                .setItems(R.array.session_actions_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item positions map to actions in this order, so the entries of
                        // session_actions_array must follow it. Picking an item also dismisses the
                        // dialog, which runs the dismiss listener below.
                        switch (which) {
                            case 0:
                                mSelectedAction = SessionAction.Delete;
                                break;
                            case 1:
                                mSelectedAction = SessionAction.Archive;
                                break;
                            case 2:
                                mSelectedAction = SessionAction.Cancel;
                                break;
                        }
                    }
                });

        mSessionActionDialog = alertDialogBuilder.create();
        // Dismissal happens on item clicks and also on back or outside taps; in those last two
        // cases mSelectedAction is still Cancel and nothing happens. Example: the user swipes row
        // 3, taps delete and then item 0; mSelectedAction becomes Delete, the dialog closes, and
        // deleteSession removes row 3.
        mSessionActionDialog.setOnDismissListener(dialog -> {
            if (mSelectedAction == SessionAction.Delete) {
                deleteSession();
            } else if (mSelectedAction == SessionAction.Archive) {
                archiveSession();
            }
            // The choice is used once, so closing the next dialog without a choice does nothing.
            mSelectedAction = SessionAction.Cancel;
        });
    }

    private void archiveSession() {
        // Uses the stored position; if getItem returns null, nothing is sent to the presenter and
        // no row is removed.
        MiscueSession session = mSessionListViewAdapter.getItem(mSelectedSessionPosition);
        if (session != null) {
            // Archiving calls the presenter's deleteSession, while deleteSession below calls
            // deleteSessionFromServer. In both cases the row is removed from the adapter at once,
            // without waiting for the presenter.
            mBrowseSessionPresenter.deleteSession(session);
            mSessionListViewAdapter.deleteItem(mSelectedSessionPosition);
        }
    }

    private void deleteSession() {
        MiscueSession session = mSessionListViewAdapter.getItem(mSelectedSessionPosition);
        if (session != null) {
            mBrowseSessionPresenter.deleteSessionFromServer(session);
            mSessionListViewAdapter.deleteItem(mSelectedSessionPosition);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The SearchView is the search item's action view, so its listener can only be set after
        // the menu is inflated.
        inflater.inflate(R.menu.browse_session, menu);
        MenuItem searchItem = menu.findItem(R.id.browse_session_menu_item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and every text change filter in the same way, so results update while
                // the user types.
                mSessionListViewAdapter.filter(query);

                // With a non-empty query, an empty result shows the not-found text. The other view
                // is set GONE by hand because the list controls the visibility of its current
                // empty view only.
                if (!query.isEmpty()) {
                    mSessionsListView.setEmptyView(mNoSessionsFoundView);
                    mNoSessionsLayout.setVisibility(View.GONE);
                } else {
                    mSessionsListView.setEmptyView(mNoSessionsLayout);
                    mNoSessionsFoundView.setVisibility(View.GONE);
                }

                // Returning true marks the submit as handled, so the SearchView does not run its
                // default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mSessionListViewAdapter.filter(newText);

                if (!newText.isEmpty()) {
                    mSessionsListView.setEmptyView(mNoSessionsFoundView);
                    mNoSessionsLayout.setVisibility(View.GONE);
                } else {
                    mSessionsListView.setEmptyView(mNoSessionsLayout);
                    mNoSessionsFoundView.setVisibility(View.GONE);
                }

                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showListProgress() {
        // Swaps the list for the spinner; hideListProgress swaps them back.
        mSessionsListView.setVisibility(View.GONE);
        mSessionsProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListProgress() {
        mSessionsListView.setVisibility(View.VISIBLE);
        mSessionsProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showSessions(List<MiscueSession> sessions) {
        mSessionListViewAdapter.setSessions(sessions);
    }

    @Override
    public void showError(String message) {
        // There is only one dialog, built in onViewCreated, so a second error replaces the message
        // of one already on screen.
        mErrorDialog.setMessage(message);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        // hide keeps the dialog for reuse; it is dismissed for good in onDestroyView.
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
    public boolean onBackPressed() {
        mBrowseSessionPresenter.onBackPressed();
        // Always returns true; what back does is left to the presenter.
        return true;
    }

    /**
     * Nothing more is loaded when the adapter reports that the end of the list was reached.
     */
    @Override
    public void onScrollToBottom() {

    }

    /**
     * Cancel is both the starting value and the value restored after each dialog closes; it means
     * no action.
     */
    private enum SessionAction {
        Delete,
        Archive,
        Cancel
    }
}
