/*
 * Moxy binding for MiscueSessionFragment. getPresenterFields reports a single presenter field.
 * That field's providePresenter asks the fragment to build a MiscueSessionPresenter, and its bind
 * writes the presenter into the fragment's mMiscueSessionPresenter field.
 */
package com.zalranix.android.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.MiscueSessionPresenter;

import java.util.ArrayList;
import java.util.List;

public class MiscueSessionFragment$$PresentersBinder extends PresenterBinder<MiscueSessionFragment> {
    @Override
    public List<PresenterField<?, ? super MiscueSessionFragment>> getPresenterFields() {
        List<PresenterField<?, ? super MiscueSessionFragment>> list = new ArrayList<PresenterField<?, ? super MiscueSessionFragment>>();
        list.add(new mMiscueSessionPresenterBinder());
        return list;
    }

    public class mMiscueSessionPresenterBinder extends PresenterField {
        public mMiscueSessionPresenterBinder() {
            // Declares a LOCAL presenter of class MiscueSessionPresenter and passes null for the
            // other two arguments.
            super(null, PresenterType.LOCAL, null, MiscueSessionPresenter.class);

        }

        /**
         * The target is cast to MiscueSessionFragment, so this field can only be bound to that
         * fragment type.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((MiscueSessionFragment) target).mMiscueSessionPresenter = (MiscueSessionPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object target) {
            // Creation is delegated to the fragment's @ProvidePresenter method, which reads the
            // optional session id from the fragment arguments.
            return ((MiscueSessionFragment) target).provideMiscueSessionPresenter();
        }
    }
}
