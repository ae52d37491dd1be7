/*
 * Turns main-menu actions into navigation on the Router passed to the constructor. Three handlers
 * navigate to the start, miscue and browse session screens by their Screens keys, and back exits.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.views.MainMenuView;
import com.zalranix.android.ui.Screens;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class MainMenuPresenter extends BasePresenter<MainMenuView> {
    private static final String TAG = "MainMenuPresenter";

    private Router router;


    /**
     * The app component's inject runs first, and then the given router is stored; every handler
     * below uses that router.
     */
    public MainMenuPresenter(Router router) {
        EskimosApp.getAppComponent().inject(this);

        this.router = router;
    }


    public void onStartSessionClick() {
        // Screens holds the keys that the navigator resolves.
        router.navigateTo(Screens.START_SESSION_SCREEN);
    }

    /**
     * Goes to the same MISCUE_SESSION_SCREEN key used for an active session.
     */
    public void onResumeSessionClick() {
        router.navigateTo(Screens.MISCUE_SESSION_SCREEN);
    }

    public void onBrowseSessionClick() {
        router.navigateTo(Screens.BROWSE_SESSION_SCREEN);
    }


    /**
     * Hands the back press to the router's exit command.
     */
    public void onBackPressed() {
        router.exit();
    }
}
