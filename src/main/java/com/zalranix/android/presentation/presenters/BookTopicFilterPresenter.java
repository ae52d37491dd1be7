/*
 * Shows a single book topic in its view, set once for each presenter instance.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.presentation.models.BookTopic;
import com.zalranix.android.presentation.views.BookTopicFilterView;

@InjectViewState
public class BookTopicFilterPresenter extends BasePresenter<BookTopicFilterView> {
    private boolean mIsInitialized = false;
    private BookTopic mBookTopic;

    public void setBookTopic(BookTopic bookTopic) {
        // Only the first call takes effect; later calls, even with another topic, return here
        // because mIsInitialized is never reset.
        if (mIsInitialized) {
            return;
        } else {
            mIsInitialized = true;

            mBookTopic = bookTopic;
            getViewState().showBookTopic(mBookTopic);
        }
    }

}
