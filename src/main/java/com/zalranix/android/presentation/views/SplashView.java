/*
 * Declares the single call a splash screen takes: whether the user is authorized.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;

public interface SplashView extends MvpView {
    void setAuthorized(boolean isAuthorized);
}
