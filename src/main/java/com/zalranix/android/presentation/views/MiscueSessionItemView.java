/*
 * Declares one view callback, which receives a MiscueSession to display.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.database.models.MiscueSession;

public interface MiscueSessionItemView extends MvpView {

    void showMiscueSessionItem(MiscueSession miscueSession);
    
}
