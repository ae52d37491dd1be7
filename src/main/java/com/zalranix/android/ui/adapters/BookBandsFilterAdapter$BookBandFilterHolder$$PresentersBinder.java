/*
 * Describes to Moxy the one presenter field of BookBandFilterHolder, a WEAK presenter keyed by a
 * tag. Unlike the splash binder, both the presenter and its tag come from the holder itself.
 * providePresenter calls provideBookBandFilterPresenter, and getTag returns the band id string
 * from provideBookBandFilterTag, so rows showing the same band id resolve to the same tag. Both
 * holder methods read mBookBand, so the holder must have a band set before Moxy asks for either.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.BookBandFilterPresenter;

import java.util.ArrayList;
import java.util.List;

public class BookBandsFilterAdapter$BookBandFilterHolder$$PresentersBinder extends PresenterBinder<BookBandsFilterAdapter.BookBandFilterHolder> {

  @Override
  public List<PresenterField<?, ? super BookBandsFilterAdapter.BookBandFilterHolder>> getPresenterFields() {
    List list = new ArrayList<>();
    list.add(new mBookBandFilterPresenterBinder());
    return list;
  }

  public class mBookBandFilterPresenterBinder extends PresenterField {

    public mBookBandFilterPresenterBinder() {
      super(null, PresenterType.WEAK, null, BookBandFilterPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((BookBandsFilterAdapter.BookBandFilterHolder)target).mBookBandFilterPresenter = ((BookBandFilterPresenter)presenter);
    }

    @Override
    public MvpPresenter<?> providePresenter(Object target) {
      return ((BookBandsFilterAdapter.BookBandFilterHolder)target).provideBookBandFilterPresenter();
    }

    @Override
    public String getTag(Object target) {
      return String.valueOf(((BookBandsFilterAdapter.BookBandFilterHolder)target).provideBookBandFilterTag());
    }
  }
}
