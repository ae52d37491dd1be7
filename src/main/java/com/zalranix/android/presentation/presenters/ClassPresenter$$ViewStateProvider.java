/*
 * Supplies the view state for ClassPresenter: each getViewState call builds a new ClassView$$State
 * that carries view commands.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zalranix.android.presentation.views.ClassView$$State;

public class ClassPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ClassView$$State();
    }
}
