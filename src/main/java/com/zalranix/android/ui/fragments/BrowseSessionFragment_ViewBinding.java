/*
 * Binds the @BindView fields of BrowseSessionFragment for ButterKnife. The constructor runs from
 * ButterKnife.bind with the fragment's inflated view, looks up each id and writes the view into
 * the matching field. unbind sets every one of those fields and the target to null, so the
 * fragment no longer holds the views. The fields are package-visible in the fragment so that this
 * class, in the same package, can assign them.
 */
package com.zalranix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalranix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BrowseSessionFragment_ViewBinding<T extends BrowseSessionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BrowseSessionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // from the layout or the view has another type, so a layout change fails here and not
        // later as a null field.
        target.mTeacherView = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherView'", TextView.class);
        target.mSchoolView = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mSchoolView'", TextView.class);
        target.mTeacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'mTeacherImage'", CircleImageView.class);
        target.mStartNewSessionButton = Utils.findRequiredViewAsType(source, R.id.start_new_session_button, "field 'mStartNewSessionButton'", Button.class);
        target.mSessionsProgressBar = Utils.findRequiredViewAsType(source, R.id.browse_session_progress_bar, "field 'mSessionsProgressBar'", ProgressBar.class);
        target.mSessionsListView = Utils.findRequiredViewAsType(source, R.id.brwowse_session_list_view, "field 'mSessionsListView'", SwipeMenuListView.class);
        target.mNoSessionsLayout = Utils.findRequiredViewAsType(source, R.id.browse_session_no_sessions_layout, "field 'mNoSessionsLayout'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.browse_session_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoSessionsFoundView = Utils.findRequiredViewAsType(source, R.id.browse_session_no_sessions_found, "field 'mNoSessionsFoundView'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T t = this.target;
        // target is set to null at the end of unbind, so a second call reaches this check and
        // throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTeacherView = null;
        t.mSchoolView = null;
        t.mTeacherImage = null;
        t.mStartNewSessionButton = null;
        t.mSessionsProgressBar = null;
        t.mSessionsListView = null;
        t.mNoSessionsLayout = null;
        t.mSwipeRefreshLayout = null;
        t.mNoSessionsFoundView = null;
        this.target = null;
    }
}
