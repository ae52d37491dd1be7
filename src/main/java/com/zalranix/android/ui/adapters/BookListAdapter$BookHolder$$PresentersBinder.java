/*
 * Tells the MVP library how to supply the book row holder's one presenter. The library makes a
 * BookPresenter through the holder's provideBookPresenter, keys it with the tag from
 * provideBookPresenterTag, and then stores it into the holder's mBookPresenter field.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.BookPresenter;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter$BookHolder$$PresentersBinder extends PresenterBinder<BookListAdapter.BookHolder> {
    @Override
    public List<PresenterField<?, ? super BookListAdapter.BookHolder>> getPresenterFields() {
        List presenters = new ArrayList<>();
        presenters.add(new mBookPresenterBinder());
        return presenters;
    }

    public class mBookPresenterBinder extends PresenterField {
        public mBookPresenterBinder() {
            // WEAK matches the holder's @InjectPresenter type, and BookPresenter.class is the type
            // this field receives.
            super(null, PresenterType.WEAK, null, BookPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((BookListAdapter.BookHolder) target).mBookPresenter = (com.zalranix.android.presentation.presenters.BookPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object target) {
            return ((BookListAdapter.BookHolder) target).provideBookPresenter();
        }

        @Override
        public String getTag(Object target) {
            // The tag is the holder's current book id as text, so mBook must be set before the
            // library asks for it.
            return String.valueOf(((BookListAdapter.BookHolder) target).provideBookPresenterTag());
        }
    }

}
