/*
 * Shows the main menu screen with three buttons and forwards each tap, and the back key, to the
 * main-menu presenter. Moxy builds the presenter through createMainMenuPresenter, using the router
 * that the host activity supplies. After inflation the button fields are bound, and only then are
 * their click listeners attached.
 */
package com.zalranix.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.zalranix.android.R;
import com.zalranix.android.presentation.presenters.MainMenuPresenter;
import com.zalranix.android.presentation.views.MainMenuView;
import com.zalranix.android.ui.common.BackButtonListener;
import com.zalranix.android.ui.common.RouterProvider;

public class MainMenuFragment extends MvpAppCompatFragment implements MainMenuView, BackButtonListener {

    @BindView(R.id.start_session_button)
    Button mStartSessionButton;

    @BindView(R.id.resume_session_button)
    Button mResumeSessionButton;

    @BindView(R.id.browse_session_button)
    Button mBrowseSessionButton;

    @InjectPresenter
    MainMenuPresenter mMainMenuPresenter;

    Toolbar toolbar;

    public static MainMenuFragment getInstance() {
        return new MainMenuFragment();
    }

    /**
     * The host activity must implement RouterProvider, or this cast throws ClassCastException.
     */
    @ProvidePresenter
    public MainMenuPresenter createMainMenuPresenter() {
        return new MainMenuPresenter(((RouterProvider) getActivity()).getRouter());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_main_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Searches the activity's layout, not this fragment's view; findViewById returns null if
        // the activity has no such id.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // Must come before initMainButtons, which dereferences the button fields that this call
        // fills in.
        ButterKnife.bind(this, view);
        initMainButtons();
    }

    private void initMainButtons() {
        mStartSessionButton.setOnClickListener(view -> {
            mMainMenuPresenter.onStartSessionClick();
        });
        mBrowseSessionButton.setOnClickListener(view -> {
            mMainMenuPresenter.onBrowseSessionClick();
        });
        mResumeSessionButton.setOnClickListener(view -> {
            mMainMenuPresenter.onResumeSessionClick();
        });
    }

    @Override
    public boolean onBackPressed() {
        mMainMenuPresenter.onBackPressed();
        // Always reports the press as handled once the presenter has been told; the presenter
        // decides where navigation goes.
        return true;
    }
}
