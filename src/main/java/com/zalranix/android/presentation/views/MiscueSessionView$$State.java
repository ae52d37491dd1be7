/*
 * Keeps a queue of calls made on MiscueSessionView and forwards each call to every attached view,
 * so a view that attaches later or is recreated can be brought back to the same screen state.
 * Every interface method wraps its arguments in a command and hands it to mViewCommands so its
 * strategy can store it. When views are attached, it then marks the command in each view's
 * current-state set before calling that view. restoreState later replays the stored commands a
 * view has not yet received, and each command's apply repeats the same marking.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.ComprehensionSlider;

import java.util.Iterator;
import java.util.Set;

/**
 * Implements MiscueSessionView itself, so a presenter calls it exactly like a view. mViews and
 * getCurrentState are inherited from MvpViewState, and the nested command classes reach
 * getCurrentState through MiscueSessionView$$State.this.
 */
public class MiscueSessionView$$State extends MvpViewState<MiscueSessionView> implements MiscueSessionView {
    /**
     * The one store of commands for this state object. Every forwarding method writes to it
     * through beforeApply and afterApply, and restoreState reads it back through reapply.
     */
    private ViewCommands<MiscueSessionView> mViewCommands = new ViewCommands();

    public MiscueSessionView$$State() {
    }

    /**
     * Takes a view and the set of commands that view has already received. An empty queue means
     * nothing has been issued yet, so it returns at once. Otherwise the set is passed to reapply,
     * so commands already in it are not run a second time on this view.
     */
    public void restoreState(MiscueSessionView view, Set<ViewCommand<MiscueSessionView>> currentState) {
        if(this.mViewCommands.isEmpty()) {
            return;
        }
        this.mViewCommands.reapply(view, currentState);
    }

    /**
     * Stores the call before looking for views, so with no view attached the data is still kept
     * and reaches the next view through restoreState. The loop and afterApply run only when at
     * least one view is attached, and every forwarding method below uses the same order.
     */
    public void showData(String learnerDisplayName, String groupClassName, Book book) {
        MiscueSessionView$$State.ShowDataCommand command = new MiscueSessionView$$State.ShowDataCommand(learnerDisplayName, groupClassName, book);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                // Marking the command for this view before calling it means a later restoreState
                // finds it in the view's set and does not show the same data twice.
                this.getCurrentState(view).add(command);
                view.showData(learnerDisplayName, groupClassName, book);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Overload that also passes a MiscueSession. It has its own ShowData1Command class, so a
     * replay calls this four-argument form again rather than the three-argument one, even though
     * both commands use the tag showData.
     */
    public void showData(String learnerDisplayName, String groupClassName, Book book, MiscueSession miscueSession) {
        MiscueSessionView$$State.ShowData1Command command = new MiscueSessionView$$State.ShowData1Command(learnerDisplayName, groupClassName, book, miscueSession);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.showData(learnerDisplayName, groupClassName, book, miscueSession);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * The slider default is held in the command, so a replay hands the view the same
     * ComprehensionSlider that was passed here.
     */
    public void initComprehensiveSlider(ComprehensionSlider defaultValue) {
        MiscueSessionView$$State.InitComprehensiveSliderCommand command = new MiscueSessionView$$State.InitComprehensiveSliderCommand(defaultValue);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.initComprehensiveSlider(defaultValue);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Show and hide are two separate commands under AddToEndSingleStrategy, which drops an earlier
     * command of the same type and appends the new one to the end of the queue. Whichever of the
     * pair was called last therefore also replays last, and the view ends with the same
     * visibility. The error and save-warning pairs below follow the same rule.
     */
    public void showProgress() {
        MiscueSessionView$$State.ShowProgressCommand command = new MiscueSessionView$$State.ShowProgressCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.showProgress();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void hideProgress() {
        MiscueSessionView$$State.HideProgressCommand command = new MiscueSessionView$$State.HideProgressCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.hideProgress();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * The message string is stored in the command as given, so a replay shows the same text. This
     * code does not check it for null or empty.
     */
    public void showError(String errorMessage) {
        MiscueSessionView$$State.ShowErrorCommand command = new MiscueSessionView$$State.ShowErrorCommand(errorMessage);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.showError(errorMessage);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void hideError() {
        MiscueSessionView$$State.HideErrorCommand command = new MiscueSessionView$$State.HideErrorCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.hideError();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Pairs with hideSaveChangesWarning in the same way that showProgress pairs with hideProgress.
     */
    public void showSaveChangesWarning() {
        MiscueSessionView$$State.ShowSaveChangesWarningCommand command = new MiscueSessionView$$State.ShowSaveChangesWarningCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.showSaveChangesWarning();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void hideSaveChangesWarning() {
        MiscueSessionView$$State.HideSaveChangesWarningCommand command = new MiscueSessionView$$State.HideSaveChangesWarningCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.hideSaveChangesWarning();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Recording and playback events are stored like every other call. A view recreated during a
     * session is told again of the latest start and stop of each kind, in the order they were last
     * called.
     */
    public void onStartRecording() {
        MiscueSessionView$$State.OnStartRecordingCommand command = new MiscueSessionView$$State.OnStartRecordingCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.onStartRecording();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void onStopRecording() {
        MiscueSessionView$$State.OnStopRecordingCommand command = new MiscueSessionView$$State.OnStopRecordingCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.onStopRecording();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void onStartPlaying() {
        MiscueSessionView$$State.OnStartPlayingCommand command = new MiscueSessionView$$State.OnStartPlayingCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.onStartPlaying();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void onStopPlaying() {
        MiscueSessionView$$State.OnStopPlayingCommand command = new MiscueSessionView$$State.OnStopPlayingCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.onStopPlaying();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * The flag is stored as OnPausePlayingCommand.isPaused. One command class covers both pausing
     * and resuming, so only the newest flag value is kept and replayed.
     */
    public void onPausePlaying(boolean isPause) {
        MiscueSessionView$$State.OnPausePlayingCommand command = new MiscueSessionView$$State.OnPausePlayingCommand(isPause);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueSessionView view = (MiscueSessionView)iterator.next();
                this.getCurrentState(view).add(command);
                view.onPausePlaying(isPause);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Created only by onPausePlaying. The final field means a stored command replays exactly the
     * value it was built with.
     */
    public class OnPausePlayingCommand extends ViewCommand<MiscueSessionView> {
        public final boolean isPaused;

        OnPausePlayingCommand(boolean isPaused) {
            super("onPausePlaying", AddToEndSingleStrategy.class);
            this.isPaused = isPaused;
        }

        /**
         * Used on replay rather than by the forwarding methods, which call the view directly. It
         * calls the view, then adds itself to that view's current-state set so a further
         * restoreState skips it. Every command class below does the same.
         */
        public void apply(MiscueSessionView mvpView) {
            mvpView.onPausePlaying(this.isPaused);
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Takes no arguments. The super call supplies the tag, which matches the interface method
     * name, and the strategy class that decides how the command is kept in the queue.
     */
    public class OnStopPlayingCommand extends ViewCommand<MiscueSessionView> {
        OnStopPlayingCommand() {
            super("onStopPlaying", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.onStopPlaying();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class OnStartPlayingCommand extends ViewCommand<MiscueSessionView> {
        OnStartPlayingCommand() {
            super("onStartPlaying", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.onStartPlaying();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class OnStopRecordingCommand extends ViewCommand<MiscueSessionView> {
        OnStopRecordingCommand() {
            super("onStopRecording", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.onStopRecording();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class OnStartRecordingCommand extends ViewCommand<MiscueSessionView> {
        OnStartRecordingCommand() {
            super("onStartRecording", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.onStartRecording();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class HideSaveChangesWarningCommand extends ViewCommand<MiscueSessionView> {
        HideSaveChangesWarningCommand() {
            super("hideSaveChangesWarning", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.hideSaveChangesWarning();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class ShowSaveChangesWarningCommand extends ViewCommand<MiscueSessionView> {
        ShowSaveChangesWarningCommand() {
            super("showSaveChangesWarning", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.showSaveChangesWarning();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class HideErrorCommand extends ViewCommand<MiscueSessionView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.hideError();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Holds the text passed to showError, and only apply reads the field.
     */
    public class ShowErrorCommand extends ViewCommand<MiscueSessionView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.showError(this.message);
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class HideProgressCommand extends ViewCommand<MiscueSessionView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.hideProgress();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    public class ShowProgressCommand extends ViewCommand<MiscueSessionView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.showProgress();
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Holds the ComprehensionSlider given to initComprehensiveSlider as its default value.
     */
    public class InitComprehensiveSliderCommand extends ViewCommand<MiscueSessionView> {
        public final ComprehensionSlider defaultValue;

        InitComprehensiveSliderCommand(ComprehensionSlider defaultValue) {
            super("initComprehensiveSlider", AddToEndSingleStrategy.class);
            this.defaultValue = defaultValue;
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.initComprehensiveSlider(this.defaultValue);
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Carries all four showData arguments, including the MiscueSession. It shares the tag showData
     * with ShowDataCommand, which has only three fields.
     */
    public class ShowData1Command extends ViewCommand<MiscueSessionView> {
        public final String learnerDisplayName;
        public final String groupClassName;
        public final Book book;
        public final MiscueSession miscueSession;

        ShowData1Command(String learnerDisplayName, String groupClassName, Book book, MiscueSession miscueSession) {
            super("showData", AddToEndSingleStrategy.class);
            this.learnerDisplayName = learnerDisplayName;
            this.groupClassName = groupClassName;
            this.book = book;
            this.miscueSession = miscueSession;
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.showData(this.learnerDisplayName, this.groupClassName, this.book, this.miscueSession);
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }

    /**
     * The three-argument counterpart of ShowData1Command. Its apply calls the overload without a
     * MiscueSession.
     */
    public class ShowDataCommand extends ViewCommand<MiscueSessionView> {
        public final String learnerDisplayName;
        public final String groupClassName;
        public final Book book;

        ShowDataCommand(String learnerDisplayName, String groupClassName, Book book) {
            super("showData", AddToEndSingleStrategy.class);
            this.learnerDisplayName = learnerDisplayName;
            this.groupClassName = groupClassName;
            this.book = book;
        }

        public void apply(MiscueSessionView mvpView) {
            mvpView.showData(this.learnerDisplayName, this.groupClassName, this.book);
            MiscueSessionView$$State.this.getCurrentState(mvpView).add(this);
        }
    }
}
