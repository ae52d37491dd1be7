/*
 * Contract for a screen that shows one miscue session given by a presenter.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.database.models.MiscueSession;

public interface LogMiscueSessionView extends MvpView {
    void showLogSession(MiscueSession miscueSession);
}
