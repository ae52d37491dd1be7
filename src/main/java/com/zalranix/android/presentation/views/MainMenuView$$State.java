/*
 * Provides the view state for a view interface with no methods. Its private command queue is never
 * filled here, so restoreState always returns at the empty check and nothing is replayed.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;

import java.util.Set;

public class MainMenuView$$State extends MvpViewState<MainMenuView> implements MainMenuView {

    private ViewCommands<MainMenuView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(MainMenuView view, Set<ViewCommand<MainMenuView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }
}
