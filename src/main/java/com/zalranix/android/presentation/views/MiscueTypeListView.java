/*
 * Declares the one call a miscue type list screen takes, showing an array of miscue types, kept
 * under AddToEndSingleStrategy.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.zalranix.android.presentation.models.MiscueType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface MiscueTypeListView extends MvpView {
    void showMiscueTypes(MiscueType[] miscueTypes);
}
