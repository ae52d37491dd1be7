/*
 * Tells the MVP library how to fill LogActivity's presenter field: getPresenterFields returns one
 * descriptor, and that descriptor both creates the presenter and assigns it. The library calls
 * providePresenter to get a LogPresenter from the activity's factory method, then bind stores it
 * in mLogPresenter.
 */
package com.zalranix.android.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.LogPresenter;

import java.util.ArrayList;
import java.util.List;

public class LogActivity$$PresentersBinder extends PresenterBinder<LogActivity> {

    public class mLogPresenterBinder extends PresenterField {
        public mLogPresenterBinder() {
            // PresenterType.LOCAL ties the presenter to this activity's delegate instead of the
            // global scope.
            super(null, PresenterType.LOCAL, null, LogPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((LogActivity) target).mLogPresenter = (LogPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return ((LogActivity) delegated).provideLogPresenter();
        }
    }

    public List<PresenterField<?, ? super LogActivity>> getPresenterFields() {
        List<PresenterField<?, ? super LogActivity>> presenters = new ArrayList();
        // A new list and descriptor are built on each call; the single entry matches the single
        // injected presenter field.
        presenters.add(new mLogPresenterBinder());
        return presenters;
    }
}
