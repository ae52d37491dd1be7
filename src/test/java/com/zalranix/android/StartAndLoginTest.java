/*
 * Runs the start and login flow against the backend. It covers the splash screen's routing,
 * signing in through the form, what the main screen shows afterwards, and how a refused token
 * sends the user back to login. Ui.start builds each activity through its full start-up, and
 * Ui.nextStarted waits for the intent that activity launches. Auth state lives in AuthUtils, so
 * each test sets or reads the token and keep-logged flag there.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.models.AccessToken;
import com.zalranix.android.presentation.models.Dashboard;
import com.zalranix.android.presentation.presenters.MainPresenter;
import com.zalranix.android.presentation.views.MainView;
import com.zalranix.android.ui.activities.LoginActivity;
import com.zalranix.android.ui.activities.MainActivity;
import com.zalranix.android.ui.activities.SplashActivity;
import com.zalranix.android.ui.fragments.BrowseSessionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends BackendTest {

    @Test
    public void splashOpensLoginWithoutATokenAndMainWithAKeptOne() {
        // Without a stored token, the splash screen starts login.
        assertEquals(LoginActivity.class.getName(),
                Ui.nextStarted(Ui.start(SplashActivity.class)).getComponent().getClassName());

        // With both a token and keep-logged set, the next splash start goes to the main screen.
        AuthUtils.setToken(new Gson().fromJson("{\"access_token\":\"abc\"}", AccessToken.class));
        AuthUtils.setKeepLogged(true);
        assertEquals(MainActivity.class.getName(),
                Ui.nextStarted(Ui.start(SplashActivity.class)).getComponent().getClassName());
    }

    private LoginActivity signIn(String login, String password) {
        LoginActivity activity = Ui.start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_login_edit_text)).setText(login);
        ((EditText) activity.findViewById(R.id.login_password_edit_text)).setText(password);
        // The click toggles the keep-logged check, which the success test then reads back as true.
        activity.findViewById(R.id.login_keep_logged_check).performClick();
        activity.findViewById(R.id.login_sign_in_button).performClick();
        return activity;
    }

    @Test
    public void signingInStoresTheTokenAndOpensTheMainScreen() {
        LoginActivity login = signIn("teacher", "reading");
        assertEquals(MainActivity.class.getName(), Ui.nextStarted(login).getComponent().getClassName());
        // Login finishes itself after starting the main screen, and the login name and keep flag
        // stay in AuthUtils.
        assertTrue(login.isFinishing());
        assertTrue(AuthUtils.isKeepLogged());
        assertEquals("teacher", AuthUtils.getLogin());

        MainActivity main = Ui.start(MainActivity.class);
        TextView teacher = (TextView) main.findViewById(R.id.drawer_teacher_name);
        // The drawer name fills in only after the dashboard request answers, so it is polled.
        Ui.waitFor(() -> "Ms Jane Hill".contentEquals(teacher.getText()));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof BrowseSessionFragment);
        // the browse screen's header reads the dashboard that the login cached
        assertEquals("Ms Jane Hill", ((TextView) main.findViewById(R.id.teacher_name)).getText().toString());
        assertEquals("Meadow Lane Primary", ((TextView) main.findViewById(R.id.school_name)).getText().toString());
    }

    @Test
    public void aRefusedTokenOnTheMainScreenEndsTheLogin() {
        // The server never issued these tokens, so the main screen's request is refused.
        AuthUtils.setToken(new Gson().fromJson("{\"access_token\":\"old\",\"refresh_token\":\"old\"}", AccessToken.class));
        MainActivity main = Ui.start(MainActivity.class);

        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
        // The stored token is cleared once login is opened.
        assertNull(AuthUtils.getToken());

        // a view that attaches afterwards, as after a rotation, is not sent to the login again
        int[] logins = {0};
        // The count sits in a one-element array so that methods of this local class can change it.
        class CountingView implements MainView {
            public void showError(String error) { }
            public void hideError() { }
            public void showProgress() { }
            public void hideProgress() { }
            public void updateDashboard(Dashboard dashboard) { }
            public void openLogin() { logins[0]++; }
            public void hideSwipeMenu() { }
        }
        MainView first = new CountingView();
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(first);
        // The first view is sent to login once its request is refused. After it is detached,
        // attaching a new view must not call openLogin again, so the count stays at 1.
        Ui.waitFor(() -> logins[0] == 1);
        presenter.detachView(first);
        presenter.attachView(new CountingView());
        assertEquals(1, logins[0]);
    }

    @Test
    public void anEmptyPasswordShowsTheFieldErrorAndSendsNothing() {
        LoginActivity login = signIn("teacher", "");
        // A single idle is enough, since the empty field is caught before anything is sent and
        // there is no reply to wait for.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.error_field_required),
                ((EditText) login.findViewById(R.id.login_password_edit_text)).getError().toString());
        assertNull(AuthUtils.getToken());
    }

    @Test
    public void aWrongPasswordShowsTheServersDescription() {
        LoginActivity login = signIn("teacher", "wrong");
        TextView error = (TextView) login.findViewById(R.id.login_error_text_view);
        // The error text view shows the server's error description as given.
        Ui.waitFor(() -> "The user name or password is incorrect.".contentEquals(error.getText()));
    }
}
