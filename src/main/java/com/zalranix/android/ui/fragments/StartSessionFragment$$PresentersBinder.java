/*
 * Tells the Moxy presenter machinery that StartSessionFragment has one presenter field and how to
 * fill it. The descriptor obtains a presenter from the fragment's provideStartSessionPresenter
 * method, and the framework then hands that presenter to bind, which stores it in
 * mStartSessionPresenter.
 */
package com.zalranix.android.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.StartSessionPresenter;

import java.util.ArrayList;
import java.util.List;

public class StartSessionFragment$$PresentersBinder extends PresenterBinder<StartSessionFragment> {

    public class mStartSessionPresenterBinder extends PresenterField {
        public mStartSessionPresenterBinder() {
            // LOCAL scope, with null tag and id arguments; the class argument names the type that
            // providePresenter must return.
            super(null, PresenterType.LOCAL, null, StartSessionPresenter.class);
        }

        @Override
        public void bind(Object o, MvpPresenter presenter) {
            ((StartSessionFragment) o).mStartSessionPresenter = (StartSessionPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object o) {
            // provideStartSessionPresenter is package-private; this binder can call it because it
            // sits in the same package.
            return ((StartSessionFragment) o).provideStartSessionPresenter();
        }
    }

    @Override
    public List<PresenterField<?, ? super StartSessionFragment>> getPresenterFields() {
        List<PresenterField<?, ? super StartSessionFragment>> presenters = new ArrayList<>();
        // Exactly one entry, matching the fragment's single injected presenter field.
        presenters.add(new mStartSessionPresenterBinder());
        return presenters;
    }

}
