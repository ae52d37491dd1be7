/*
 * Binds the login progress view from the activity's root view into the activity's mProgressView
 * field, and unbind clears it again. The binding holds its target until unbind, and a second
 * unbind throws IllegalStateException.
 */
package com.zalranix.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class MainActivity_ViewBinding<T extends com.zalranix.android.ui.activities.MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressView = null;

    this.target = null;
  }
}
