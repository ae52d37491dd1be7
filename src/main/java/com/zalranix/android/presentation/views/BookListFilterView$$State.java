/*
 * Keeps each setData call as an AddToEndStrategy command, so a BookListFilterView that attaches
 * later receives the band and topic lists it missed. Each call is queued first, then sent straight
 * to every attached view, and the command is marked in that view's current state.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.BookBand;
import com.zalranix.android.presentation.models.BookTopic;

import java.util.List;
import java.util.Set;

public class BookListFilterView$$State extends MvpViewState<BookListFilterView> implements BookListFilterView {

    public class SetDataCommand extends ViewCommand<BookListFilterView> {
        public final List<BookBand> bookBands;
        public final List<BookTopic> bookTopics;

        SetDataCommand(List<BookBand> bookBands, List<BookTopic> bookTopics) {
            super("setData", AddToEndStrategy.class);
            // The lists are stored by reference, not copied.
            this.bookBands = bookBands;
            this.bookTopics = bookTopics;
        }

        @Override
        public void apply(BookListFilterView mvpView) {
            mvpView.setData(bookBands, bookTopics);
            // Marking this view's state lets reapply skip the command for a view that already has
            // it.
            getCurrentState(mvpView).add(this);
        }
    }

    private ViewCommands<BookListFilterView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BookListFilterView mvpView, Set<ViewCommand<BookListFilterView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(mvpView, currentState);
    }


    @Override
    public void setData(List<BookBand> bookBands, List<BookTopic> bookTopics) {
        SetDataCommand setDataCommand = new SetDataCommand(bookBands, bookTopics);
        // AddToEndStrategy appends, so repeated setData calls pile up in the queue and all replay
        // in order on restore.
        mViewCommands.beforeApply(setDataCommand);

        // With no attached view, queuing the command is the call's only effect.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListFilterView mvpView : mViews) {
            getCurrentState(mvpView).add(setDataCommand);
            mvpView.setData(bookBands, bookTopics);
        }

        mViewCommands.afterApply(setDataCommand);
    }

}
