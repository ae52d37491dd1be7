/*
 * Login screen that forwards the typed credentials to LoginPresenter and renders whatever the
 * presenter's view state sends back. Showing progress disables the sign-in button, so no second
 * sign-in can start from it while one runs. A successful login replaces this screen with
 * MainActivity. Errors use two channels: a text banner for server and network messages, and
 * per-field errors for empty inputs.
 */
package com.zalranix.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.zalranix.android.R;
import com.zalranix.android.presentation.presenters.LoginPresenter;
import com.zalranix.android.presentation.views.LoginView;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Filled through LoginActivity$$PresentersBinder when the activity's delegate is created, so
     * it is set before the click listener can run.
     */
    @InjectPresenter
    LoginPresenter mLoginPresenter;

    private EditText mLoginView;
    private EditText mPasswordView;
    private CheckBox mKeepLoggedCheck;
    private TextView mErrorView;
    private View mProgressView;
    private Button mSignInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mLoginView = (EditText) findViewById(R.id.login_login_edit_text);
        mPasswordView = (EditText) findViewById(R.id.login_password_edit_text);
        mKeepLoggedCheck = (CheckBox) findViewById(R.id.login_keep_logged_check);
        mErrorView = (TextView) findViewById(R.id.login_error_text_view);
        mProgressView = findViewById(R.id.login_progress);
        mSignInButton = (Button) findViewById(R.id.login_sign_in_button);

        // Only the login is trimmed. The password is passed as typed, so leading or trailing
        // spaces in it are kept.
        mSignInButton.setOnClickListener(view -> mLoginPresenter.signIn(
                mLoginView.getText().toString().trim(),
                mPasswordView.getText().toString(),
                mKeepLoggedCheck.isChecked()));
    }

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        mSignInButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
        mSignInButton.setEnabled(true);
    }

    @Override
    public void showError(String error) {
        mErrorView.setText(error);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        mErrorView.setVisibility(View.GONE);
        mLoginView.setError(null);
        mPasswordView.setError(null);
    }

    @Override
    public void showError(Integer emailError, Integer passwordError) {
        // A null id clears that field's error, so the same call both sets and removes the markers.
        mLoginView.setError(emailError == null ? null : getString(emailError));
        mPasswordView.setError(passwordError == null ? null : getString(passwordError));
    }

    @Override
    public void successLogin() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen, so pressing back in MainActivity does not return to it.
        finish();
    }
}
