/*
 * Queues each showBook call under AddToEndStrategy and forwards it to every attached BookView.
 * restoreState replays the queue to a view that attaches later, skipping commands already in that
 * view's current-state set.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.Book;

import java.util.Set;

public class BookView$$State extends MvpViewState<BookView> implements BookView {

    public class ShowBookCommand extends ViewCommand<BookView> {
        public final Book book;

        ShowBookCommand(Book book) {
            super("showBook", AddToEndStrategy.class);
            // Holds the book reference so the same object can be passed again on replay.
            this.book = book;
        }

        @Override
        public void apply(BookView mvpView) {
            mvpView.showBook(book);
            getCurrentState(mvpView).add(this);
        }
    }

    private ViewCommands<BookView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BookView mvpView, Set<ViewCommand<BookView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(mvpView, currentState);
    }


    @Override
    public void showBook(Book book) {
        ShowBookCommand showBookCommand = new ShowBookCommand(book);
        // Queued first, so the book survives to be shown when no view is attached yet.
        mViewCommands.beforeApply(showBookCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookView mvpView : mViews) {
            // Recording the command here stops reapply from showing this book again on the same
            // view.
            getCurrentState(mvpView).add(showBookCommand);
            mvpView.showBook(book);
        }

        mViewCommands.afterApply(showBookCommand);
    }

}
