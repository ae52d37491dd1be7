/*
 * Tells the Moxy presenter machinery how to fill SplashActivity's presenter field.
 * getPresenterFields returns one field descriptor, registered as a LOCAL presenter with no tag.
 * Its providePresenter builds a fresh SplashPresenter, and its bind casts the presenter and stores
 * it into mSplashPresenter.
 */
package com.zalranix.android.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.SplashPresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity$$PresentersBinder extends PresenterBinder<SplashActivity> {

  @Override
  public List<PresenterField<?, ? super SplashActivity>> getPresenterFields() {
    List list = new ArrayList<>();
    list.add(new mSplashPresenterBinder());
    return list;
  }

  public class mSplashPresenterBinder extends PresenterField {

    public mSplashPresenterBinder() {
      super(null, PresenterType.LOCAL, null, SplashPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((SplashActivity)target).mSplashPresenter = ((SplashPresenter)presenter);
    }

    @Override
    public MvpPresenter<?> providePresenter(Object target) {
      return new SplashPresenter();
    }
  }
}
