/*
 * Fills the filter fragment's presenter field for the MVP library. getPresenterFields returns one
 * LOCAL entry whose presenter comes from the fragment's provideBookListFilterPresenter method. On
 * bind, that presenter is written into mBookListFilterPresenter.
 */
package com.zalranix.android.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.BookListFilterPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class BookListFilterFragment$$PresentersBinder extends PresenterBinder<BookListFilterFragment> {
  @Override
  public List<PresenterField<?, ? super BookListFilterFragment>> getPresenterFields() {
    List<PresenterField<?, ? super BookListFilterFragment>> list = new ArrayList<>(1);
    list.add(new mBookListFilterPresenterBinder());
    return list;
  }


  public class mBookListFilterPresenterBinder extends PresenterField {

    public mBookListFilterPresenterBinder() {
      // Unlike the miscue holder's entry, this one has no getTag override, so the null tag given
      // here is what the field reports.
      super(null, PresenterType.LOCAL, null, BookListFilterPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((BookListFilterFragment) target).mBookListFilterPresenter = (BookListFilterPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      return ((BookListFilterFragment) delegated).provideBookListFilterPresenter();
    }
  }

}
