/*
 * Supplies the Moxy view state for the miscue type list presenter; getViewState returns a new
 * MiscueTypeListView$$State on each call, so no instance is shared.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.MiscueTypeListView$$State;

/**
 * {@link com.arellomobile.mvp.ViewStateProvider} for {@link MiscueTypeListView}
 */
public class MiscueTypeListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MiscueTypeListView$$State();
    }
}
