/*
 * Keeps each showBookTopic call in a command queue, so a BookTopicFilterView that attaches late or
 * is re-created receives the topics shown before. Each call is queued under AddToEndStrategy, then
 * delivered to every view attached at that moment, and that view's current-state set records the
 * command.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.BookTopic;

import java.util.Set;

public class BookTopicFilterView$$State extends MvpViewState<BookTopicFilterView> implements BookTopicFilterView {

    public class ShowBookTopicCommand extends ViewCommand<BookTopicFilterView> {
        public final BookTopic bookTopic;

        ShowBookTopicCommand(BookTopic bookTopic) {
            super("showBookTopic", AddToEndStrategy.class);
            // The topic reference is held as passed, so replay uses the same object.
            this.bookTopic = bookTopic;
        }

        @Override
        public void apply(BookTopicFilterView mvpView) {
            mvpView.showBookTopic(bookTopic);
            getCurrentState(mvpView).add(this);
        }
    }

    private ViewCommands<BookTopicFilterView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BookTopicFilterView mvpView, Set<ViewCommand<BookTopicFilterView>> currentState) {
        // An empty queue means a newly attached view has nothing to catch up on.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(mvpView, currentState);
    }


    @Override
    public void showBookTopic(BookTopic bookTopic) {
        ShowBookTopicCommand showBookTopicCommand = new ShowBookTopicCommand(bookTopic);
        // Queuing comes before the view check, so the call is kept even when no view is attached.
        mViewCommands.beforeApply(showBookTopicCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookTopicFilterView mvpView : mViews) {
            // Marking first means a later restoreState treats this view as already having the
            // topic.
            getCurrentState(mvpView).add(showBookTopicCommand);
            mvpView.showBookTopic(bookTopic);
        }

        mViewCommands.afterApply(showBookTopicCommand);
    }

}
