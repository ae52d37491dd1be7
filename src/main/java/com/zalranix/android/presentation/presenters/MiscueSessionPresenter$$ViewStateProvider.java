/*
 * Supplies the Moxy view state for the miscue session presenter, which holds the commands the
 * presenter sends to its attached views.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.MiscueSessionView$$State;

/**
 * {@link com.arellomobile.mvp.ViewStateProvider} for {@link MiscueSessionView}
 */
public class MiscueSessionPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Builds a new instance on each call rather than sharing one.
        return new MiscueSessionView$$State();
    }
}
