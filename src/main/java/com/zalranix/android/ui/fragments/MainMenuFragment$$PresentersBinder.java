/*
 * Tells the Moxy presenter machinery that MainMenuFragment has one presenter field and how to fill
 * it. The single field descriptor asks the fragment's own factory method for a presenter, and the
 * framework then hands that presenter to bind, which assigns it to the fragment.
 */
package com.zalranix.android.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.MainMenuPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment$$PresentersBinder extends PresenterBinder<MainMenuFragment> {

    public class mMainMenuPresenterBinder extends PresenterField {
        public mMainMenuPresenterBinder() {
            // LOCAL scope, with null tag and id arguments; the class argument names the presenter
            // type that providePresenter must return.
            super(null, PresenterType.LOCAL, null, MainMenuPresenter.class);
        }

        @Override
        public void bind(Object o, MvpPresenter presenter) {
            ((MainMenuFragment) o).mMainMenuPresenter = (MainMenuPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object o) {
            // Delegates to the fragment's factory, which reads the router from the hosting
            // activity, so this needs the fragment attached to an activity.
            return ((MainMenuFragment) o).createMainMenuPresenter();
        }
    }

    @Override
    public List<PresenterField<?, ? super MainMenuFragment>> getPresenterFields() {
        List<PresenterField<?, ? super MainMenuFragment>> presenters = new ArrayList<>();
        // One descriptor for the one injected presenter field.
        presenters.add(new mMainMenuPresenterBinder());
        return presenters;
    }

}
