/*
 * Binds MainActivity's two presenters: MainPresenter into mMainPresenter and LogoutPresenter into
 * mLogoutPresenter. Each is a LOCAL presenter created with its no-argument constructor. The list
 * order is the order in which the delegate walks the fields. Each inner class handles one field,
 * so adding a presenter to MainActivity means adding another inner class and another list entry
 * here.
 */
package com.zalranix.android.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.LogoutPresenter;
import com.zalranix.android.presentation.presenters.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {

  @Override
  public List<PresenterField<?, ? super MainActivity>> getPresenterFields() {
    List list = new ArrayList<>();
    list.add(new mMainPresenterBinder());
    list.add(new mLogoutPresenterBinder());
    return list;
  }

  public class mMainPresenterBinder extends PresenterField {

    public mMainPresenterBinder() {
      super(null, PresenterType.LOCAL, null, MainPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((MainActivity)target).mMainPresenter = ((MainPresenter)presenter);
    }

    @Override
    public MvpPresenter<?> providePresenter(Object target) {
      // Creating MainPresenter runs its injection in the constructor, so the app component must
      // already exist.
      return new MainPresenter();
    }
  }

  public class mLogoutPresenterBinder extends PresenterField {

    public mLogoutPresenterBinder() {
      super(null, PresenterType.LOCAL, null, LogoutPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((MainActivity)target).mLogoutPresenter = ((LogoutPresenter)presenter);
    }

    @Override
    public MvpPresenter<?> providePresenter(Object target) {
      return new LogoutPresenter();
    }
  }
}
