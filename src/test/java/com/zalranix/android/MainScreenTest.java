/*
 * Opens MainActivity signed in, then checks that the router maps each screen key to its fragment
 * and the log key to starting LogActivity. It also checks that logging out from the drawer clears
 * the token and opens the login screen. Setup waits until the drawer shows the school name from
 * the dashboard loaded at start, so navigation begins only after startup loading has finished.
 * Screens that need a current class, learner or book get them stored in MiscueSessionUtils before
 * they are opened.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.ui.Screens;
import com.zalranix.android.ui.activities.LogActivity;
import com.zalranix.android.ui.activities.LoginActivity;
import com.zalranix.android.ui.activities.MainActivity;
import com.zalranix.android.ui.fragments.BookListFilterFragment;
import com.zalranix.android.ui.fragments.BookListFragment;
import com.zalranix.android.ui.fragments.BrowseSessionFragment;
import com.zalranix.android.ui.fragments.LearnerListFragment;
import com.zalranix.android.ui.fragments.MainMenuFragment;
import com.zalranix.android.ui.fragments.MiscueSessionFragment;
import com.zalranix.android.ui.fragments.StartSessionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        EskimosService service = EskimosApp.getAppComponent().getEskimosService();
        AuthUtils.setToken(service.login("teacher", "reading").toBlocking().single());
        AuthUtils.setLogin("teacher");
        main = Ui.start(MainActivity.class);
        TextView school = (TextView) main.findViewById(R.id.drawer_school_name);
        // The school name only appears once the dashboard response arrives, so this marks the end
        // of startup loading.
        Ui.waitFor(() -> "Meadow Lane Primary".contentEquals(school.getText()));
    }

    private Fragment open(String key, Object data) {
        // Navigates through the activity's router, passing data as the screen argument, and then
        // reads whichever fragment is in the main container.
        main.getRouter().navigateTo(key, data);
        Ui.waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void eachScreenKeyOpensItsScreen() {
        GroupClass groupClass = EskimosApp.getAppComponent().getEskimosService().getClasses().toBlocking().single().get(0);
        // Stores a class and its first learner as the current choice, as the earlier screens
        // would, before the screens that follow are opened.
        MiscueSessionUtils.saveCurrentGroupClass(groupClass);
        MiscueSessionUtils.saveCurrentLearner(groupClass.getLearners()[0]);

        assertTrue(open(Screens.MAIN_MENU_SCREEN, null) instanceof MainMenuFragment);
        assertTrue(open(Screens.START_SESSION_SCREEN, null) instanceof StartSessionFragment);
        assertTrue(open(Screens.LEARNERS_SCREEN, groupClass.getLearners()) instanceof LearnerListFragment);
        assertTrue(open(Screens.BOOKS_SCREEN, null) instanceof BookListFragment);
        // The stored book array is filled once the book list has loaded; its first book is saved
        // so the session screen has a current book.
        Ui.waitFor(() -> MiscueSessionUtils.getBookArray() != null);
        MiscueSessionUtils.saveCurrentBook(MiscueSessionUtils.getBookArray()[0]);
        assertTrue(open(Screens.BOOKS_FILTER_SCREEN, null) instanceof BookListFilterFragment);
        assertTrue(open(Screens.MISCUE_SESSION_SCREEN, null) instanceof MiscueSessionFragment);
        assertTrue(open(Screens.BROWSE_SESSION_SCREEN, null) instanceof BrowseSessionFragment);

        open(Screens.LOG_SCREEN, null);
        // The log key starts a separate activity instead of swapping a fragment, so the next
        // started intent is checked.
        assertEquals(LogActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void logoutFromTheDrawerClearsTheTokenAndOpensLogin() {
        main.findViewById(R.id.drawer_logout).performClick();

        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
        assertNull(AuthUtils.getToken());
        // The token is gone and the main activity is finishing, so back does not return to a
        // signed-in screen.
        assertTrue(main.isFinishing());
    }
}
