/*
 * Tells Moxy how to fill LoginActivity's one presenter field. The PresenterField subclass names
 * LoginPresenter as a LOCAL presenter, creates it with the no-argument constructor and assigns it
 * to mLoginPresenter. MoxyReflector lists this binder for LoginActivity.class, which is how the
 * activity's delegate finds it.
 */
package com.zalranix.android.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.LoginPresenter;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity$$PresentersBinder extends PresenterBinder<LoginActivity> {

  @Override
  public List<PresenterField<?, ? super LoginActivity>> getPresenterFields() {
    List list = new ArrayList<>();
    list.add(new mLoginPresenterBinder());
    return list;
  }

  public class mLoginPresenterBinder extends PresenterField {

    public mLoginPresenterBinder() {
      super(null, PresenterType.LOCAL, null, LoginPresenter.class);
    }

    /**
     * Writes the field directly, so mLoginPresenter must stay visible within the package.
     */
    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((LoginActivity)target).mLoginPresenter = ((LoginPresenter)presenter);
    }

    @Override
    public MvpPresenter<?> providePresenter(Object target) {
      return new LoginPresenter();
    }
  }
}
