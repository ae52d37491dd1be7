/*
 * Sits between a book-list presenter and its BookListView. Each interface method is wrapped in its
 * own command class, queued in mViewCommands, then applied to every attached view. All commands
 * use AddToEndStrategy, so every call is kept in call order, and restoreState replays that history
 * to a view that attaches late or is re-created. Both direct calls and apply add the command to
 * that view's current-state set, which reapply uses to avoid running a command twice on one view.
 * With no view attached, a call only queues its command.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.Book;

import java.util.List;
import java.util.Set;

public class BookListView$$State extends MvpViewState<BookListView> implements BookListView {

    /**
     * Carries one page of books to append and the flag saying more may follow; the list reference
     * is kept for replay.
     */
    public class AddBooksCommand extends ViewCommand<BookListView> {
        public final List<Book> books;
        public final boolean maybeMore;

        AddBooksCommand(List<Book> books, boolean maybeMore) {
            // Tagged with the method name and AddToEndStrategy, which decides how beforeApply
            // files the command in the queue.
            super("addBooks", AddToEndStrategy.class);
            this.books = books;
            this.maybeMore = maybeMore;
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.addBooks(books, maybeMore);
            // The view is called first, then the command is recorded so a second reapply on this
            // view skips it.
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Unlike AddBooksCommand this replaces the list; since both are appended, a replay runs every
     * setBooks and addBooks in their original order.
     */
    public class SetBooksCommand extends ViewCommand<BookListView> {
        public final List<Book> books;
        public final boolean maybeMore;

        SetBooksCommand(List<Book> books, boolean maybeMore) {
            super("setBooks", AddToEndStrategy.class);
            this.books = books;
            this.maybeMore = maybeMore;
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.setBooks(books, maybeMore);
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Commands with no arguments: each instance stands for one call, so two hideListProgress calls
     * make two queue entries.
     */
    public class HideListProgressCommand extends ViewCommand<BookListView> {
        HideListProgressCommand() {
            super("hideListProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.hideListProgress();
            getCurrentState(mvpView).add(this);
        }
    }

    public class ShowListProgressCommand extends ViewCommand<BookListView> {
        ShowListProgressCommand() {
            super("showListProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.showListProgress();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Show and hide refreshing are separate entries that are both kept, so a replay leaves the
     * view in whichever state was called last.
     */
    public class HideRefreshingCommand extends ViewCommand<BookListView> {
        HideRefreshingCommand() {
            super("hideRefreshing", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.hideRefreshing();
            getCurrentState(mvpView).add(this);
        }
    }

    public class ShowRefreshingCommand extends ViewCommand<BookListView> {
        ShowRefreshingCommand() {
            super("showRefreshing", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.showRefreshing();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Replayed in order with OnStartLoadingCommand, the finish signal leaves the view matching the
     * last call made, not mid-load.
     */
    public class OnFinishLoadingCommand extends ViewCommand<BookListView> {
        OnFinishLoadingCommand() {
            super("onFinishLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.onFinishLoading();
            getCurrentState(mvpView).add(this);
        }
    }

    public class OnStartLoadingCommand extends ViewCommand<BookListView> {
        OnStartLoadingCommand() {
            super("onStartLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.onStartLoading();
            getCurrentState(mvpView).add(this);
        }
    }

    public class HideErrorCommand extends ViewCommand<BookListView> {
        HideErrorCommand() {
            super("hideError", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.hideError();
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Keeps the message text so a replayed error shows the same string.
     */
    public class ShowErrorCommand extends ViewCommand<BookListView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BookListView mvpView) {
            mvpView.showError(message);
            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Holds the commands issued through this state in call order, shared by every view that
     * attaches, for restoreState to replay.
     */
    private ViewCommands<BookListView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BookListView mvpView, Set<ViewCommand<BookListView>> currentState) {
        // A view that attaches before any call has been made receives nothing.
        if (mViewCommands.isEmpty()) {
            return;
        }

        // currentState is the set of commands this view already has; reapply applies only the
        // rest.
        mViewCommands.reapply(mvpView, currentState);
    }


    @Override
    public void showError(String error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        // Queued before the view check, so the error is still shown when a view attaches later.
        mViewCommands.beforeApply(showErrorCommand);

        // mViews holds the currently attached views; null or empty means there is nothing to
        // update now.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            // Here the state is marked before the view call, while apply calls first; either way
            // the view ends with the command recorded.
            getCurrentState(mvpView).add(showErrorCommand);
            mvpView.showError(error);
        }

        // afterApply lets the strategy adjust the queue after delivery; under AddToEndStrategy the
        // command stays queued.
        mViewCommands.afterApply(showErrorCommand);
    }


    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        // hideError is its own entry, not a removal of the earlier ShowErrorCommand, so a replay
        // shows and then hides the error in order.
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(hideErrorCommand);
            mvpView.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }


    @Override
    public void onStartLoading() {
        OnStartLoadingCommand onStartLoadingCommand = new OnStartLoadingCommand();
        // Queued even with no view attached, so a late view learns that a load began.
        mViewCommands.beforeApply(onStartLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(onStartLoadingCommand);
            mvpView.onStartLoading();
        }

        mViewCommands.afterApply(onStartLoadingCommand);
    }


    @Override
    public void onFinishLoading() {
        OnFinishLoadingCommand onFinishLoadingCommand = new OnFinishLoadingCommand();
        mViewCommands.beforeApply(onFinishLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(onFinishLoadingCommand);
            mvpView.onFinishLoading();
        }

        mViewCommands.afterApply(onFinishLoadingCommand);
    }


    @Override
    public void showRefreshing() {
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand();
        // Paired with hideRefreshing through the queue order rather than by cancelling each other.
        mViewCommands.beforeApply(showRefreshingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(showRefreshingCommand);
            mvpView.showRefreshing();
        }

        mViewCommands.afterApply(showRefreshingCommand);
    }


    @Override
    public void hideRefreshing() {
        HideRefreshingCommand hideRefreshingCommand = new HideRefreshingCommand();
        mViewCommands.beforeApply(hideRefreshingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(hideRefreshingCommand);
            mvpView.hideRefreshing();
        }

        mViewCommands.afterApply(hideRefreshingCommand);
    }


    @Override
    public void showListProgress() {
        ShowListProgressCommand showListProgressCommand = new ShowListProgressCommand();
        // List progress is shown only on a first or plain reload; the queued show and hide calls
        // keep their order on replay.
        mViewCommands.beforeApply(showListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(showListProgressCommand);
            mvpView.showListProgress();
        }

        mViewCommands.afterApply(showListProgressCommand);
    }


    @Override
    public void hideListProgress() {
        HideListProgressCommand hideListProgressCommand = new HideListProgressCommand();
        mViewCommands.beforeApply(hideListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(hideListProgressCommand);
            mvpView.hideListProgress();
        }

        mViewCommands.afterApply(hideListProgressCommand);
    }


    @Override
    public void setBooks(List<Book> books, boolean maybeMore) {
        // Earlier addBooks entries stay queued; on replay they run first and this full list then
        // replaces their result.
        SetBooksCommand setBooksCommand = new SetBooksCommand(books, maybeMore);
        mViewCommands.beforeApply(setBooksCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(setBooksCommand);
            mvpView.setBooks(books, maybeMore);
        }

        mViewCommands.afterApply(setBooksCommand);
    }


    @Override
    public void addBooks(List<Book> books, boolean maybeMore) {
        // Each appended page is stored, so a re-created view gets every page back in the order it
        // arrived.
        AddBooksCommand addBooksCommand = new AddBooksCommand(books, maybeMore);
        mViewCommands.beforeApply(addBooksCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookListView mvpView : mViews) {
            getCurrentState(mvpView).add(addBooksCommand);
            mvpView.addBooks(books, maybeMore);
        }

        mViewCommands.afterApply(addBooksCommand);
    }

}
