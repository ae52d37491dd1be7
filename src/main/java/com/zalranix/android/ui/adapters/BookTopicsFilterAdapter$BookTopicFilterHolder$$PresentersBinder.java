/*
 * Connects the holder's presenter field to the presenter framework. getPresenterFields reports a
 * single field entry, and that entry tells the framework three things: how to create a
 * BookTopicFilterPresenter through the holder's provider method, which tag to keep it under, and
 * how to write the resulting instance into the holder's mBookTopicFilterPresenter field.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.BookTopicFilterPresenter;

import java.util.ArrayList;
import java.util.List;

public class BookTopicsFilterAdapter$BookTopicFilterHolder$$PresentersBinder extends PresenterBinder<BookTopicsFilterAdapter.BookTopicFilterHolder> {
    @Override
    public List<PresenterField<?, ? super BookTopicsFilterAdapter.BookTopicFilterHolder>> getPresenterFields() {
        List res = new ArrayList<>();

        // mBookTopicFilterPresenter
        res.add(new mBookTopicFilterPresenterBinder());

        return res;
    }

    public class mBookTopicFilterPresenterBinder extends PresenterField {
        public mBookTopicFilterPresenterBinder() {
            // Declares a WEAK presenter of class BookTopicFilterPresenter; its tag comes from
            // getTag below rather than from a fixed value.
            super(null, PresenterType.WEAK, null, BookTopicFilterPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((BookTopicsFilterAdapter.BookTopicFilterHolder) target).mBookTopicFilterPresenter = (BookTopicFilterPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            // The provider hands the holder's current topic to the new presenter, so a topic must
            // be bound before the framework asks for it.
            return ((BookTopicsFilterAdapter.BookTopicFilterHolder) delegated).provideBookTopicFilterPresenter();
        }

        @Override
        public String getTag(Object delegated) {
            // The tag is the bound topic's id turned into a string; it reads mBookTopic, so it can
            // only be asked for after the holder has a topic.
            return String.valueOf(((BookTopicsFilterAdapter.BookTopicFilterHolder) delegated).provideBookTopicFilterTag());
        }
    }

}
