/*
 * Supplies the Moxy view state for the miscue type presenter; getViewState creates a new
 * MiscueTypeView$$State on every call.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.MiscueTypeView$$State;

/**
 * {@link com.arellomobile.mvp.ViewStateProvider} for {@link MiscueTypeView}
 */
public class MiscueTypePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MiscueTypeView$$State();
    }
}
