/*
 * Tells the presenter framework how to give each session row holder its weak
 * MiscueSessionItemPresenter. The single field descriptor returned by getPresenterFields reads the
 * tag from the holder, which is the session id. It calls the holder's factory when no presenter is
 * kept under that tag and writes the chosen presenter into mMiscueSessionItemPresenter.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.MiscueSessionItemPresenter;

import java.util.ArrayList;
import java.util.List;

public class MiscueSessionListAdapter$MiscueSessionItemHolder$$PresentersBinder extends PresenterBinder<MiscueSessionListAdapter.MiscueSessionItemHolder> {
    public class mMiscueSessionItemPresenterBinder extends PresenterField {
        public mMiscueSessionItemPresenterBinder() {
            // No fixed tag is passed, so the framework asks each holder through getTag.
            super(null, PresenterType.WEAK, null, MiscueSessionItemPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((MiscueSessionListAdapter.MiscueSessionItemHolder) target).mMiscueSessionItemPresenter = (MiscueSessionItemPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object target) {
            return ((MiscueSessionListAdapter.MiscueSessionItemHolder) target).provideMiscueSessionItemPresenter();
        }

        @Override
        public String getTag(Object target) {
            // The holder's tag method builds the text from the session id, so the same session
            // always yields the same tag.
            return String.valueOf(((MiscueSessionListAdapter.MiscueSessionItemHolder) target).provideMiscueSessionItemPresenterTag());
        }
    }

    @Override
    public List<PresenterField<?, ? super MiscueSessionListAdapter.MiscueSessionItemHolder>> getPresenterFields() {
        List stablePresenterFields = new ArrayList<>();
        stablePresenterFields.add(new mMiscueSessionItemPresenterBinder());
        return stablePresenterFields;
    }

}
