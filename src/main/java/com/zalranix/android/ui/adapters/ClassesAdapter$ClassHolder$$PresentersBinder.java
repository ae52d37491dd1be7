/*
 * Connects ClassHolder's presenter field to the presenter framework. The binder lists a single
 * field entry, and that entry creates a ClassPresenter through the holder's provider method, tags
 * it by the holder's class id, and writes the instance into mClassPresenter.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.ClassPresenter;

import java.util.ArrayList;
import java.util.List;

public class ClassesAdapter$ClassHolder$$PresentersBinder extends PresenterBinder<ClassesAdapter.ClassHolder> {
    @Override
    public List<PresenterField<?, ? super ClassesAdapter.ClassHolder>> getPresenterFields() {
        List res = new ArrayList<>();

        // mClassPresenter
        res.add(new mClassPresenterBinder());

        return res;
    }

    public class mClassPresenterBinder extends PresenterField {
        public mClassPresenterBinder() {
            // Declares a WEAK presenter of class ClassPresenter; its tag comes from getTag below.
            super(null, PresenterType.WEAK, null, ClassPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ClassesAdapter.ClassHolder) target).mClassPresenter = (ClassPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            // The new presenter receives the holder's current GroupClass, so bind must already
            // have set one.
            return ((ClassesAdapter.ClassHolder) delegated).provideClassPresenter();
        }

        @Override
        public String getTag(Object delegated) {
            // The tag is the bound class's id as a string, and reading it requires mGroupClass to
            // be set.
            return String.valueOf(((ClassesAdapter.ClassHolder) delegated).provideClassPresenterTag());
        }
    }

}
