/*
 * Tells the Moxy MVP library how to give LearnerListFragment its presenter. getPresenterFields
 * returns a single descriptor. Its providePresenter calls the fragment's factory method to build a
 * new presenter, and its bind stores the presenter, new or retained, in the fragment's
 * package-visible field.
 */
package com.zalranix.android.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.LearnerListPresenter;

import java.util.ArrayList;
import java.util.List;

public class LearnerListFragment$$PresentersBinder extends PresenterBinder<LearnerListFragment> {
    public List<PresenterField<?, ? super LearnerListFragment>> getPresenterFields() {
        List presenters = new ArrayList();

        presenters.add(new mLearnerListPresenterBinder());

        return presenters;
    }


    public class mLearnerListPresenterBinder extends PresenterField {
        public mLearnerListPresenterBinder() {
            // LOCAL ties the presenter to this fragment's own delegate rather than to a shared
            // store.
            super(null, PresenterType.LOCAL, null, LearnerListPresenter.class);
        }

        public void bind(Object target, MvpPresenter presenter)
        {
            ((LearnerListFragment)target).mLearnerListPresenter = ((LearnerListPresenter)presenter);
        }

        public MvpPresenter<?> providePresenter(Object delegated)
        {
            return ((LearnerListFragment)delegated).provideLearnerListPresenter();
        }
    }
}
