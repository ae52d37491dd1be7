/*
 * Repeats a loop: build the activity named by the current intent and run it to resumed; on the
 * login screen, fill the form and press sign in. It then waits up to five seconds for the activity
 * to start another one, prints the visible texts, and follows the new intent. The loop ends when
 * an activity starts nothing within the wait, or when the package has no launcher intent.
 */
package com.zalranix.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalranix.android.R;
import com.zalranix.android.presentation.common.NetworkUtils;
import com.zalranix.android.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app in Robolectric as a device would: starts the manifest's launcher activity, follows
 * every activity that the app starts, and prints what each screen shows. Not a test: Surefire's
 * run leaves it out; the README gives the command. Settings: -Dhost.url (the backend), and
 * optionally -Dlogin and -Dpassword, typed into the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        NetworkUtils.saveHostUrl(System.getProperty("host.url"));
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher activity. If there is none, the loop body never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            // The class comes from the intent's component. asSubclass throws if it is not an
            // Activity, and setup takes it through create, start and resume.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Only when -Dlogin is given; otherwise the login screen is printed as it is and the
            // loop waits for it to start something.
            if (activity instanceof LoginActivity && System.getProperty("login") != null) {
                ((EditText) activity.findViewById(R.id.login_login_edit_text)).setText(System.getProperty("login"));
                ((EditText) activity.findViewById(R.id.login_password_edit_text)).setText(System.getProperty("password"));
                activity.findViewById(R.id.login_sign_in_button).performClick();
            }
            intent = null;
            // Each round runs the main looper's queued work, checks for a started activity, then
            // sleeps 20 ms so background work can finish. It stops at the first intent or after
            // 5000 ms, so a sign-in that takes 1.2 s ends after about 60 rounds.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(20);
            }
            // Printing comes after the wait, so the screen shows what it loaded in that time.
            print(activity);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The password variation is a bit in the input type. A filled password field prints
            // its hint, never its content.
            boolean secret = (textView.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            // Empty text falls back to the hint. If both are empty or the hint is null, nothing is
            // printed.
            CharSequence text = textView.getText().length() > 0 && !secret ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        // Walks children in order, depth first, so texts print top to bottom as laid out in the
        // tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
