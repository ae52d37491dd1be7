/*
 * Returns a new LogEntryView$$State on every getViewState call, giving LogEntryPresenter the
 * view-state object that its view commands go through.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.LogEntryView$$State;

public class LogEntryPresenter$$ViewStateProvider  extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LogEntryView$$State();
    }
}
