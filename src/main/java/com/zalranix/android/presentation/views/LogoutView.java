/*
 * Declares view callbacks for logging out and for showing or clearing an error.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;

public interface LogoutView extends MvpView {

    void logout();

    void showError(String error);

    void hideError();
}
