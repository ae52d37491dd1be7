/*
 * Tells Moxy how to fill LogEntriesAdapter.Holder.mPresenter. The holder builds the presenter from
 * its current item and gives its tag. Presenters of the WEAK type are shared by tag while a view
 * holds them, so rows that show the same entry use one presenter. This binder sits in the
 * adapter's package because it writes the package-private field directly.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.LogEntryPresenter;

import java.util.ArrayList;
import java.util.List;

public class LogEntriesAdapter$Holder$$PresentersBinder extends PresenterBinder<LogEntriesAdapter.Holder> {
    @Override
    public List<PresenterField<?, ? super LogEntriesAdapter.Holder>> getPresenterFields() {
        List presenters = new ArrayList<>();
        // One entry for the holder's single @InjectPresenter field.
        presenters.add(new mPresenterBinder());
        return presenters;
    }

    public class mPresenterBinder extends PresenterField {
        public mPresenterBinder() {
            // No fixed tag is given here; getTag asks each holder for its own.
            super(null, PresenterType.WEAK, null, LogEntryPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((LogEntriesAdapter.Holder) target).mPresenter = (LogEntryPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object target) {
            // The holder's factory reads mItem, so it works only after Row.bind has set the item,
            // which bind does before it creates the delegate.
            return ((LogEntriesAdapter.Holder) target).providePresenter();
        }

        @Override
        public String getTag(Object target) {
            // The tag is the entry's id as text. For example, entry 42 gets the tag "42", and any
            // row bound to entry 42 gets the same presenter back.
            return String.valueOf(((LogEntriesAdapter.Holder) target).providePresenterTag());
        }
    }
}
