/*
 * Before each test, signs in through the app's own service, stores the token and login, opens
 * MainActivity, and holds until the drawer shows the loaded school. JUnit runs BackendTest's
 * @Before first, so the server is already up and the host URL saved. The helpers look up views
 * inside whichever fragment is in main_container.
 */
package com.zalranix.android;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.ui.activities.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Signed in against the backend stand-in, with the main screen open and its dashboard loaded. */
public abstract class AppFlowTest extends BackendTest {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void openMainScreen() {
        // A blocking login call; the returned token is stored so MainActivity starts as signed in.
        AuthUtils.setToken(EskimosApp.getAppComponent().getEskimosService()
                .login("teacher", "reading").toBlocking().single());
        AuthUtils.setLogin("teacher");
        // Runs the activity to resumed, which on a fresh start places the browse screen as root.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        TextView school = (TextView) main.findViewById(R.id.drawer_school_name);
        // The school name is only set by updateDashboard, so this condition becomes true once the
        // dashboard has loaded.
        Ui.waitFor(() -> "Meadow Lane Primary".contentEquals(school.getText()));
    }

    protected Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Unchecked cast: a wrong view type throws ClassCastException at the caller's assignment. A
     * screen without a view throws NullPointerException.
     */
    protected <T extends View> T view(int id) {
        return (T) screen().getView().findViewById(id);
    }

    /** Waits for the list to hold the row, then taps it. */
    protected void tapRow(int listId, int position) {
        ListView list = view(listId);
        // Position 1, for example, needs an adapter with at least two rows.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        shadowOf(list).performItemClick(position);
        Ui.waitFor(() -> true);
    }

    protected int rows(int listId) {
        ListView list = view(listId);
        // Does not wait; a list without an adapter throws NullPointerException.
        return list.getAdapter().getCount();
    }

    protected void tap(int id) {
        view(id).performClick();
        Ui.waitFor(() -> true);
    }
}
