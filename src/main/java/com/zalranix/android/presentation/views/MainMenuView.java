/*
 * Declares a view type with no callbacks of its own.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;

public interface MainMenuView extends MvpView {
}
