/*
 * Declares the single call a miscue type screen takes: showing one miscue type.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.presentation.models.MiscueType;

public interface MiscueTypeView extends MvpView {
    void showMiscueType(MiscueType miscueType);
}
