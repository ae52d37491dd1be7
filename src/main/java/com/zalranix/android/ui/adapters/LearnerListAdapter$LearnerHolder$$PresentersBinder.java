/*
 * Tells the presenter framework how to give each learner row holder its weak LearnerPresenter.
 * getPresenterFields returns one field descriptor. Through it the framework reads the presenter
 * tag with getTag, calls providePresenter to build a presenter when none is kept under that tag,
 * and calls bind to store the chosen presenter in the holder's mLearnerPresenter field.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.LearnerPresenter;

import java.util.ArrayList;
import java.util.List;

public class LearnerListAdapter$LearnerHolder$$PresentersBinder extends PresenterBinder<LearnerListAdapter.LearnerHolder> {
    public class mLearnerPresenterBinder extends PresenterField {
        public mLearnerPresenterBinder() {
            // No fixed tag is passed, so the tag is asked of each holder through getTag.
            super(null, PresenterType.WEAK, null, LearnerPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((LearnerListAdapter.LearnerHolder) target).mLearnerPresenter = (LearnerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object target) {
            return ((LearnerListAdapter.LearnerHolder) target).provideLearnerPresenter();
        }

        @Override
        public String getTag(Object target) {
            return String.valueOf(((LearnerListAdapter.LearnerHolder) target).provideLearnerPresenterTag());
        }
    }

    @Override
    public List<PresenterField<?, ? super LearnerListAdapter.LearnerHolder>> getPresenterFields() {
        List stablePresenterFields = new ArrayList<>();
        stablePresenterFields.add(new mLearnerPresenterBinder());
        return stablePresenterFields;
    }

}
