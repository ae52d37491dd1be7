/*
 * Tells the Moxy MVP library how to give BrowseSessionFragment its presenter. getPresenterFields
 * returns a single field descriptor. The library asks that descriptor for a new presenter through
 * providePresenter, which calls the fragment's own factory method. It then calls bind to store the
 * presenter, new or retained, in the fragment's package-visible field.
 */
package com.zalranix.android.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.BrowseSessionPresenter;

import java.util.ArrayList;
import java.util.List;

public class BrowseSessionFragment$$PresentersBinder extends PresenterBinder<BrowseSessionFragment> {
    public List<PresenterField<?, ? super BrowseSessionFragment>> getPresenterFields() {
        List presenters = new ArrayList();

        presenters.add(new mBrowseSessionPresenterBinder());

        return presenters;
    }


    public class mBrowseSessionPresenterBinder extends PresenterField {
        public mBrowseSessionPresenterBinder() {
            // LOCAL ties the presenter to this fragment's own delegate rather than to a shared
            // store.
            super(null, PresenterType.LOCAL, null, BrowseSessionPresenter.class);
        }

        public void bind(Object target, MvpPresenter presenter)
        {
            ((BrowseSessionFragment)target).mBrowseSessionPresenter = ((BrowseSessionPresenter)presenter);
        }

        public MvpPresenter<?> providePresenter(Object delegated)
        {
            return ((BrowseSessionFragment)delegated).provideBrowseSessionPresenter();
        }
    }
}
