/*
 * Supplies the view state for StartSessionPresenter: each call builds a new
 * StartSessionView$$State that queues and replays commands sent to StartSessionView.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.StartSessionView$$State;

public class StartSessionPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StartSessionView$$State();
    }
}
