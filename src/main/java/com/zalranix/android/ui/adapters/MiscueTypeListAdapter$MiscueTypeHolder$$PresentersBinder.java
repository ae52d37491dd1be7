/*
 * Fills the miscue type holder's presenter field for the MVP library. getPresenterFields returns
 * one field entry of WEAK type. That entry builds its presenter through the holder's own provider
 * method and takes its tag from the holder's tag method. On bind, it writes the presenter into
 * mMiscueTypePresenter.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zalranix.android.presentation.presenters.MiscueTypePresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class MiscueTypeListAdapter$MiscueTypeHolder$$PresentersBinder extends PresenterBinder<MiscueTypeListAdapter.MiscueTypeHolder> {
  @Override
  public List<PresenterField<?, ? super MiscueTypeListAdapter.MiscueTypeHolder>> getPresenterFields() {
    List<PresenterField<?, ? super MiscueTypeListAdapter.MiscueTypeHolder>> list = new ArrayList<>(1);
    list.add(new mMiscueTypePresenterBinder());
    return list;
  }


  public class mMiscueTypePresenterBinder extends PresenterField {

    public mMiscueTypePresenterBinder() {
      // The type is WEAK, matching the annotations on the holder's field and provider methods. Tag
      // and id are null here because getTag below computes the tag for each holder.
      super(null, PresenterType.WEAK, null, MiscueTypePresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((MiscueTypeListAdapter.MiscueTypeHolder) target).mMiscueTypePresenter = (MiscueTypePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      return ((MiscueTypeListAdapter.MiscueTypeHolder) delegated).provideMiscueTypePresenter();
    }

    @Override
    public String getTag(Object delegated) {
      // The holder's tag is its miscue type's id, so mMiscueType must already be set when this
      // runs.
      return String.valueOf(((MiscueTypeListAdapter.MiscueTypeHolder) delegated).provideMiscueTypePresenterTag());
    }
  }

}
