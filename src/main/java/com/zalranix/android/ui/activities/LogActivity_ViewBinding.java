/*
 * Wires LogActivity's five annotated view fields to views found under a root view, and clears them
 * again on unbind. The constructor uses the required lookups, which throw with the quoted field
 * description when an id is missing from the layout. The two list views are also checked to be
 * ListView.
 */
package com.zalranix.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class LogActivity_ViewBinding<T extends LogActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LogActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mLogEntriesLayoutView = Utils.findRequiredView(source, R.id.log_entries_layout, "field 'mLogEntriesLayoutView'");
        target.mLogSessionsLayoutView = Utils.findRequiredView(source, R.id.log_sessions_layout, "field 'mLogSessionsLayoutView'");
        target.mLogEntriesListView = Utils.findRequiredViewAsType(source, R.id.log_entries_list_view, "field 'mLogEntriesListView'", ListView.class);
        target.mLogSessionsListView = Utils.findRequiredViewAsType(source, R.id.log_sessions_list_view, "field 'mLogSessionsListView'", ListView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.log_view_progress, "field 'mProgressView'");
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, because target is set to null at the
        // end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mLogEntriesLayoutView = null;
        target.mLogSessionsLayoutView = null;
        target.mLogEntriesListView = null;
        target.mLogSessionsListView = null;
        target.mProgressView = null;
        this.target = null;
    }
}
