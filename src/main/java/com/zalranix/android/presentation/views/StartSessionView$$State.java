/*
 * Sits between a presenter and its StartSessionView: each view call is wrapped in a command
 * object, queued by that command's strategy, and forwarded to every attached view. The queue
 * outlives the views, so a view that attaches later gets the queued commands replayed through
 * restoreState. Each command's apply method both calls the view and records itself in that view's
 * current-state set. The live path fills the same set, so replayed and direct calls leave matching
 * records.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.GroupClass;

import java.util.List;
import java.util.Set;

/**
 * Implements StartSessionView itself, so a presenter calls it like a view; mViews and
 * getCurrentState come from the MvpViewState base.
 */
public class StartSessionView$$State extends MvpViewState<StartSessionView> implements StartSessionView {

    /**
     * Command queue shared by all attached views; it keeps commands even while no view is
     * attached.
     */
    private ViewCommands<StartSessionView> mViewCommands = new ViewCommands();

    /**
     * Replays the queued commands onto a newly attached view, handing reapply that view's record
     * of commands it already has; an empty queue returns at once and leaves the view untouched.
     */
    public void restoreState(StartSessionView mvpView, Set<ViewCommand<StartSessionView>> currentState) {
        if (this.mViewCommands.isEmpty()) {
            return;
        }
        this.mViewCommands.reapply(mvpView, currentState);
    }

    /**
     * Same pattern as every method below: the command enters the queue first, so it survives when
     * no view is attached. Only with at least one view is it recorded per view, delivered and
     * passed to afterApply. With mViews null or empty the method ends after beforeApply.
     */
    public void showError(String message) {
        ViewCommand<StartSessionView> command = new ShowErrorCommand(message);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                // Recording the command for each view as it is sent keeps that view's set matching
                // what it has received, as apply does during replay.
                getCurrentState(view2).add(command);
                view2.showError(message);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Has its own tag, separate from showError, so both commands can sit in the queue in order of
     * their latest call; for example showError, hideError, showError leaves hideError then
     * showError queued, so a view attached now ends with the error shown.
     */
    public void hideError() {
        ViewCommand<StartSessionView> command = new HideErrorCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.hideError();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void onStartLoading() {
        ViewCommand<StartSessionView> command = new OnStartLoadingCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.onStartLoading();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void onFinishLoading() {
        ViewCommand<StartSessionView> command = new OnFinishLoadingCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.onFinishLoading();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void showRefreshing() {
        ViewCommand<StartSessionView> command = new ShowRefreshingCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.showRefreshing();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void hideRefreshing() {
        ViewCommand<StartSessionView> command = new HideRefreshingCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.hideRefreshing();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void showListProgress() {
        ViewCommand<StartSessionView> command = new ShowListProgressCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.showListProgress();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void hideListProgress() {
        ViewCommand<StartSessionView> command = new HideListProgressCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.hideListProgress();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Replaces the list; under the single-per-kind strategy only the latest setClasses call stays
     * queued, so a later view is rebuilt from the newest list rather than every earlier one.
     */
    public void setClasses(List<GroupClass> classes, boolean maybeMore) {
        ViewCommand<StartSessionView> command = new SetClassesCommand(classes, maybeMore);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.setClasses(classes, maybeMore);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Unlike the other methods, queued with AddToEndStrategy, so every call stays in the queue in
     * call order; for example setClasses with the first page, then addClasses for pages two and
     * three, replays as three commands and rebuilds all three pages on a late view.
     */
    public void addClasses(List<GroupClass> classes, boolean maybeMore) {
        ViewCommand<StartSessionView> command = new AddClassesCommand(classes, maybeMore);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (StartSessionView view2 : this.mViews) {
                getCurrentState(view2).add(command);
                view2.addClasses(classes, maybeMore);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Holds the message so replay shows the same text; the tag and strategy class passed to super
     * decide how the queue treats repeats.
     */
    public class ShowErrorCommand extends ViewCommand<StartSessionView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        public void apply(StartSessionView mvpView) {
            mvpView.showError(this.message);
            // Records itself for this view after delivery, so a later restoreState for the same
            // view can see it has already been applied.
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class HideErrorCommand extends ViewCommand<StartSessionView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        public void apply(StartSessionView mvpView) {
            mvpView.hideError();
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class OnStartLoadingCommand extends ViewCommand<StartSessionView> {
        OnStartLoadingCommand() {
            super("onStartLoading", AddToEndSingleStrategy.class);
        }

        public void apply(StartSessionView mvpView) {
            mvpView.onStartLoading();
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class OnFinishLoadingCommand extends ViewCommand<StartSessionView> {
        OnFinishLoadingCommand() {
            super("onFinishLoading", AddToEndSingleStrategy.class);
        }

        public void apply(StartSessionView mvpView) {
            mvpView.onFinishLoading();
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class ShowRefreshingCommand extends ViewCommand<StartSessionView> {
        ShowRefreshingCommand() {
            super("showRefreshing", AddToEndSingleStrategy.class);
        }

        public void apply(StartSessionView mvpView) {
            mvpView.showRefreshing();
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class HideRefreshingCommand extends ViewCommand<StartSessionView> {
        HideRefreshingCommand() {
            super("hideRefreshing", AddToEndSingleStrategy.class);
        }

        public void apply(StartSessionView mvpView) {
            mvpView.hideRefreshing();
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class ShowListProgressCommand extends ViewCommand<StartSessionView> {
        ShowListProgressCommand() {
            super("showListProgress", AddToEndSingleStrategy.class);
        }

        public void apply(StartSessionView mvpView) {
            mvpView.showListProgress();
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class HideListProgressCommand extends ViewCommand<StartSessionView> {
        HideListProgressCommand() {
            super("hideListProgress", AddToEndSingleStrategy.class);
        }

        public void apply(StartSessionView mvpView) {
            mvpView.hideListProgress();
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Keeps the list reference and flag given to setClasses, so replay passes the same list object
     * and any later changes to that list show up on replay.
     */
    public class SetClassesCommand extends ViewCommand<StartSessionView> {
        public final List<GroupClass> classes;
        public final boolean maybeMore;

        SetClassesCommand(List<GroupClass> classes, boolean maybeMore) {
            super("setClasses", AddToEndSingleStrategy.class);
            this.classes = classes;
            this.maybeMore = maybeMore;
        }

        public void apply(StartSessionView mvpView) {
            mvpView.setClasses(this.classes, this.maybeMore);
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    /**
     * The only command built with AddToEndStrategy, matching the annotation on addClasses in
     * StartSessionView.
     */
    public class AddClassesCommand extends ViewCommand<StartSessionView> {
        public final List<GroupClass> classes;
        public final boolean maybeMore;

        AddClassesCommand(List<GroupClass> classes, boolean maybeMore) {
            super("addClasses", AddToEndStrategy.class);
            this.classes = classes;
            this.maybeMore = maybeMore;
        }

        public void apply(StartSessionView mvpView) {
            mvpView.addClasses(this.classes, this.maybeMore);
            StartSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }
}
