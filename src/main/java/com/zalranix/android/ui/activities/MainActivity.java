/*
 * Runs the app's screens as fragments in one container and turns Cicerone router commands into
 * fragment transactions, or into a separate activity for the log screen. The drawer's items first
 * tell MainPresenter that an item was chosen, and then either route to a screen or ask
 * LogoutPresenter to log out. The presenters answer through the MainView and LogoutView methods at
 * the bottom of the class. The navigator is attached in onResumeFragments and removed in onPause,
 * so applyCommand only runs while the activity is in the foreground.
 */
package com.zalranix.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.models.Dashboard;
import com.zalranix.android.presentation.models.Learner;
import com.zalranix.android.presentation.presenters.LogoutPresenter;
import com.zalranix.android.presentation.presenters.MainPresenter;
import com.zalranix.android.presentation.views.LogoutView;
import com.zalranix.android.presentation.views.MainView;
import com.zalranix.android.ui.Screens;
import com.zalranix.android.ui.common.BackButtonListener;
import com.zalranix.android.ui.common.RouterProvider;
import com.zalranix.android.ui.fragments.BookListFilterFragment;
import com.zalranix.android.ui.fragments.BookListFragment;
import com.zalranix.android.ui.fragments.BrowseSessionFragment;
import com.zalranix.android.ui.fragments.LearnerListFragment;
import com.zalranix.android.ui.fragments.MainMenuFragment;
import com.zalranix.android.ui.fragments.MiscueSessionFragment;
import com.zalranix.android.ui.fragments.StartSessionFragment;

import javax.inject.Inject;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Hosts the screens as fragments, owns the toolbar and the drawer, and carries out the router's
 * commands while it is resumed.
 */
public class MainActivity extends MvpAppCompatActivity implements RouterProvider, MainView, LogoutView {

    /**
     * Set by the injector call in onCreate, together with navigatorHolder. Fragments reach this
     * router through getRouter.
     */
    @Inject
    Router router;
    @Inject
    NavigatorHolder navigatorHolder;

    /**
     * Created and kept by the Moxy delegate in MvpAppCompatActivity, so it can outlive a
     * configuration change of this activity.
     */
    @InjectPresenter
    MainPresenter mMainPresenter;
    @InjectPresenter
    LogoutPresenter mLogoutPresenter;

    View mProgressView;

    private DrawerLayout mDrawerLayout;
    private TextView mTeacherNameView;
    private TextView mSchoolNameView;

    /**
     * A single Navigator instance, so the holder is always given and cleared of the same object,
     * and every command goes to applyCommand.
     */
    private final Navigator mNavigator = this::applyCommand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate. That call can restore fragments and attach
        // presenters, and those may already call getRouter.
        EskimosApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
        mTeacherNameView = (TextView) findViewById(R.id.drawer_teacher_name);
        mSchoolNameView = (TextView) findViewById(R.id.drawer_school_name);
        // Each drawer item reports the choice to MainPresenter before it acts, so the presenter
        // sees every selection, logout included.
        findViewById(R.id.drawer_main_menu).setOnClickListener(view -> {
            mMainPresenter.onDrawerItemSelected();
            router.navigateTo(Screens.MAIN_MENU_SCREEN);
        });
        findViewById(R.id.drawer_log).setOnClickListener(view -> {
            mMainPresenter.onDrawerItemSelected();
            // LOG_SCREEN never reaches createFragment; applyCommand sees this Forward and starts
            // LogActivity instead.
            router.navigateTo(Screens.LOG_SCREEN);
        });
        findViewById(R.id.drawer_logout).setOnClickListener(view -> {
            mMainPresenter.onDrawerItemSelected();
            mLogoutPresenter.logout();
        });

        // Only on a fresh start. After recreation the FragmentManager restores the fragment stack
        // itself, and a new root screen would replace it.
        if (savedInstanceState == null) {
            router.newRootScreen(Screens.BROWSE_SESSION_SCREEN);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Attached here rather than in onResume, so that transactions run only after the restored
        // fragments have resumed and the state can change.
        navigatorHolder.setNavigator(mNavigator);
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause, so no transaction is committed by this activity once it is
        // leaving the foreground.
        navigatorHolder.removeNavigator();
        super.onPause();
    }

    @Override
    public Router getRouter() {
        return router;
    }

    /**
     * Returns null when no screen has been placed yet.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // A fragment that reports it handled back consumes the press. Otherwise the default pops
        // the fragment back stack or closes the activity.
        if (fragment instanceof BackButtonListener && ((BackButtonListener) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Fragments ask for permissions through the activity, so the result is handed on to the
     * fragment on screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment in main_container gets the result. Nothing is passed on when the
        // container is empty.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Forward adds a back stack entry named by its screen key. Replace swaps the fragment without
     * adding an entry. BackTo pops up to and including the named entry; a null key pops every
     * entry. Back pops one entry, or closes the activity when none is left. Example: root, then
     * Forward A, then Forward B gives entries [A, B]; BackTo A pops both and shows the root again.
     * Any other command type is ignored.
     */
    private void applyCommand(Command command) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (command instanceof Forward) {
            Forward forward = (Forward) command;
            if (Screens.LOG_SCREEN.equals(forward.getScreenKey())) {
                startActivity(new Intent(this, LogActivity.class));
                return;
            }
            fragmentManager.beginTransaction()
                    .replace(R.id.main_container, createFragment(forward.getScreenKey(), forward.getTransitionData()))
                    .addToBackStack(forward.getScreenKey())
                    .commit();
            // Runs the transaction now, so the next command and getCurrentFragment already see the
            // new fragment.
            fragmentManager.executePendingTransactions();
        } else if (command instanceof Replace) {
            Replace replace = (Replace) command;
            fragmentManager.beginTransaction()
                    .replace(R.id.main_container, createFragment(replace.getScreenKey(), replace.getTransitionData()))
                    .commit();
            fragmentManager.executePendingTransactions();
        } else if (command instanceof BackTo) {
            fragmentManager.popBackStackImmediate(((BackTo) command).getScreenKey(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (command instanceof Back) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            } else {
                // A root screen placed by Replace has no back stack entry, so Back on the root
                // closes the activity.
                finish();
            }
        }
    }

    /**
     * Builds a new fragment for each command. For LEARNERS_SCREEN the data must be a Learner[], or
     * the cast throws. Any key not listed here throws IllegalArgumentException, including
     * LOG_SCREEN sent through Replace.
     */
    private Fragment createFragment(String screenKey, Object data) {
        switch (screenKey) {
            case Screens.BROWSE_SESSION_SCREEN:
                return BrowseSessionFragment.getInstance();
            case Screens.MAIN_MENU_SCREEN:
                return MainMenuFragment.getInstance();
            case Screens.START_SESSION_SCREEN:
                return StartSessionFragment.getInstance();
            case Screens.LEARNERS_SCREEN:
                return LearnerListFragment.getInstance((Learner[]) data);
            case Screens.BOOKS_SCREEN:
                return BookListFragment.getInstance();
            case Screens.BOOKS_FILTER_SCREEN:
                return BookListFilterFragment.getInstance();
            case Screens.MISCUE_SESSION_SCREEN:
                return MiscueSessionFragment.getInstance(data);
            default:
                throw new IllegalArgumentException("Unknown screen: " + screenKey);
        }
    }

    @Override
    public void showError(String error) {
        // Errors are shown as long toasts, which dismiss themselves; this is why hideError has
        // nothing to undo.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideError() {
    }

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void updateDashboard(Dashboard dashboard) {
        // Fills the drawer header with the teacher and the school from the loaded dashboard.
        mTeacherNameView.setText(dashboard.getTeacherDisplayName());
        mSchoolNameView.setText(dashboard.getSchoolName());
    }

    @Override
    public void openLogin() {
        // Finishes this activity, so back from the login screen does not return to a signed-out
        // main screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void hideSwipeMenu() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void logout() {
        openLogin();
    }
}
