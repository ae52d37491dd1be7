package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.views.MainMenuView;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class MainMenuPresenter extends BasePresenter<MainMenuView> {
    private static final String TAG = "MainMenuPresenter";

    private Router router;


    /**
     * Every click handler calls the router, so a null router makes each of them throw.
     */
    public MainMenuPresenter(Router router) {
        EskimosApp.getAppComponent().inject(this);

        this.router = router;
    }


    public void onStartSessionClick() {
        // Screen keys are literal strings and must match the keys the navigator resolves.
        router.navigateTo("start session screen");
    }

    public void onResumeSessionClick() {
        router.navigateTo("miscue session screen");
    }

    public void onBrowseSessionClick() {
        router.navigateTo("browse session screen");
    }


    public void onBackPressed() {
        router.exit();
    }
}
