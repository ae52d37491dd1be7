/*
 * Tells Moxy how to fill LogSessionsAdapter.Holder.mPresenter with a WEAK presenter. The holder
 * creates it from its current session, and the tag is that session's id, so rows showing the same
 * session share one presenter. This binder lives in the holder's package to write the
 * package-private field.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.LogMiscueSessionPresenter;

import java.util.ArrayList;
import java.util.List;

public class LogSessionsAdapter$Holder$$PresentersBinder extends PresenterBinder<LogSessionsAdapter.Holder> {
    @Override
    public List<PresenterField<?, ? super LogSessionsAdapter.Holder>> getPresenterFields() {
        List presenters = new ArrayList<>();
        presenters.add(new mPresenterBinder());
        return presenters;
    }

    public class mPresenterBinder extends PresenterField {
        public mPresenterBinder() {
            // The tag is left open here and taken per holder through getTag.
            super(null, PresenterType.WEAK, null, LogMiscueSessionPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((LogSessionsAdapter.Holder) target).mPresenter = (LogMiscueSessionPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object target) {
            // Delegates to the holder, whose factory needs mItem already set by Row.bind.
            return ((LogSessionsAdapter.Holder) target).providePresenter();
        }

        @Override
        public String getTag(Object target) {
            // The session id as text, for example "7" for session 7, selects the shared presenter.
            return String.valueOf(((LogSessionsAdapter.Holder) target).providePresenterTag());
        }
    }
}
