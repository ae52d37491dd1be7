/*
 * Launch screen that asks its presenter whether the user is authorized and then opens either the
 * main screen or the login screen. onCreate attaches the MVP delegate before calling
 * checkAuthorized, and the presenter answers through setAuthorized. The splash closes itself once
 * the activity it started returns.
 */
package com.zalranix.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.zalranix.android.presentation.presenters.SplashPresenter;
import com.zalranix.android.presentation.views.SplashView;

import javax.inject.Inject;

import ru.terrakok.cicerone.NavigatorHolder;

public class SplashActivity extends BaseActivity implements SplashView {

    @InjectPresenter
    SplashPresenter mSplashPresenter;

    @Inject
    NavigatorHolder navigatorHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onAttach();

        mSplashPresenter.checkAuthorized();
    }

    @Override
    public void setAuthorized(boolean isAuthorized) {
        Intent intent = new Intent(this, isAuthorized ? MainActivity.class :
                LoginActivity.class);
        // Request code 0 is never checked, because onActivityResult finishes the splash for any
        // request or result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

}
