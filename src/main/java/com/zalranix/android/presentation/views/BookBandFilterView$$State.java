/*
 * Records each showBookBand call as a command, so a BookBandFilterView that attaches later or is
 * re-created is brought to the same state. A call goes to the command queue first, then to each
 * view attached at that moment, and each view's current-state set notes what it has already
 * received.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.BookBand;

import java.util.Set;

public class BookBandFilterView$$State extends MvpViewState<BookBandFilterView> implements BookBandFilterView {

    public class ShowBookBandCommand extends ViewCommand<BookBandFilterView> {
        public final BookBand bookBand;

        ShowBookBandCommand(BookBand bookBand) {
            super("showBookBand", AddToEndStrategy.class);
            this.bookBand = bookBand;
        }

        @Override
        public void apply(BookBandFilterView mvpView) {
            mvpView.showBookBand(bookBand);
            // Recording the command lets a later reapply skip it for this view.
            getCurrentState(mvpView).add(this);
        }
    }

    private ViewCommands<BookBandFilterView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BookBandFilterView mvpView, Set<ViewCommand<BookBandFilterView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        // reapply runs the queued commands on the view and skips those already in currentState.
        mViewCommands.reapply(mvpView, currentState);
    }


    @Override
    public void showBookBand(BookBand bookBand) {
        ShowBookBandCommand showBookBandCommand = new ShowBookBandCommand(bookBand);
        // Queued before the attached-view check, so the band is kept for replay even when no view
        // is attached.
        mViewCommands.beforeApply(showBookBandCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookBandFilterView mvpView : mViews) {
            getCurrentState(mvpView).add(showBookBandCommand);
            mvpView.showBookBand(bookBand);
        }

        mViewCommands.afterApply(showBookBandCommand);
    }

}
