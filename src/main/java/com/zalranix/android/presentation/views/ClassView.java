/*
 * Contract for a screen that displays one group class supplied by a presenter.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.presentation.models.GroupClass;

public interface ClassView extends MvpView {
    void showClass(GroupClass groupClass);
}
