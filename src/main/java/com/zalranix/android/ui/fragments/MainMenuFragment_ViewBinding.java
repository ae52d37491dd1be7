/*
 * Assigns the three main-menu buttons from an inflated view into a MainMenuFragment and clears
 * them again on unbind. Each lookup fails fast on a missing id or a wrong widget type. After
 * unbind the binding holds no fragment, and a second unbind throws.
 */
package com.zalranix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class MainMenuFragment_ViewBinding<T extends MainMenuFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainMenuFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStartSessionButton = Utils.findRequiredViewAsType(source, R.id.start_session_button, "field 'mStartSessionButton'", Button.class);
    target.mResumeSessionButton = Utils.findRequiredViewAsType(source, R.id.resume_session_button, "field 'mResumeSessionButton'", Button.class);
    target.mBrowseSessionButton = Utils.findRequiredViewAsType(source, R.id.browse_session_button, "field 'mBrowseSessionButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against releasing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStartSessionButton = null;
    target.mResumeSessionButton = null;
    target.mBrowseSessionButton = null;

    // Cleared after the fields, so the binding no longer keeps the fragment reachable.
    this.target = null;
  }
}
