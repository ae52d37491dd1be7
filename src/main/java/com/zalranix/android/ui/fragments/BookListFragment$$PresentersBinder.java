/*
 * Tells the MVP library which presenter fields BookListFragment has and how to fill them. There is
 * one field: a BookListPresenter that the fragment's provideBookListPresenter creates and that is
 * written back into mBookListPresenter.
 */
package com.zalranix.android.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.BookListPresenter;

import java.util.ArrayList;
import java.util.List;

public class BookListFragment$$PresentersBinder extends PresenterBinder<BookListFragment> {
    public class mBookListPresenterBinder extends PresenterField {
        public mBookListPresenterBinder() {
            // LOCAL type with no tag or id, so the presenter is keyed to this fragment instance
            // and not shared.
            super(null, PresenterType.LOCAL, null, BookListPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((BookListFragment) target).mBookListPresenter = (BookListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object target) {
            // Goes through the fragment so the presenter receives the host activity's router,
            // which means the fragment must already be attached.
            return ((BookListFragment) target).provideBookListPresenter();
        }
    }

    @Override
    public List<PresenterField<?, ? super BookListFragment>> getPresenterFields() {
        List<PresenterField<?, ? super BookListFragment>> presenters = new ArrayList<>();
        // A new list holding one binder on each call.
        presenters.add(new mBookListPresenterBinder());
        return presenters;
    }
}
