/*
 * Stores each setAuthorized call as a command and forwards it to every attached view, marking it
 * in each view's current-state set first. A splash view that attaches after the result is known
 * still receives it through restoreState, which skips calls the view already has.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Iterator;
import java.util.Set;

public class SplashView$$State extends MvpViewState<SplashView> implements SplashView {
    private ViewCommands<SplashView> mViewCommands = new ViewCommands();

    public SplashView$$State() {
    }

    public void restoreState(SplashView view, Set<ViewCommand<SplashView>> currentState) {
        if(this.mViewCommands.isEmpty()) {
            return;
        }
        this.mViewCommands.reapply(view, currentState);
    }

    /**
     * Queued before the view check, so an authorization result reported while no view is attached
     * is not lost.
     */
    public void setAuthorized(boolean isAuthorized) {
        SplashView$$State.SetAuthorizedCommand command = new SplashView$$State.SetAuthorizedCommand(isAuthorized);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SplashView view = (SplashView)iterator.next();
                this.getCurrentState(view).add(command);
                view.setAuthorized(isAuthorized);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public class SetAuthorizedCommand extends ViewCommand<SplashView> {
        public final boolean isAuthorized;

        SetAuthorizedCommand(boolean isAuthorized) {
            // AddToEndStrategy keeps every call. If setAuthorized is called several times, a
            // replay delivers each value in turn, and the last one reaches the view last.
            super("setAuthorized", AddToEndStrategy.class);
            this.isAuthorized = isAuthorized;
        }

        public void apply(SplashView mvpView) {
            mvpView.setAuthorized(this.isAuthorized);
            SplashView$$State.this.getCurrentState(mvpView).add(this);
        }
    }
}
