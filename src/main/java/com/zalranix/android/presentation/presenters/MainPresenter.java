/*
 * Loads the dashboard as soon as the first view attaches and lets the view reload it later through
 * the public method. Results are observed on the main thread, cached through MiscueSessionUtils
 * and then shown. Failures split two ways. An expired login clears the token and opens the login
 * screen. Anything else shows the generic error string.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.views.MainView;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class MainPresenter extends BasePresenter<MainView> {

    @Inject
    EskimosService mEskimosService;
    @Inject
    Retrofit mRetrofit;

    /**
     * Injection happens here, before any view attaches, so onFirstViewAttach can already use
     * mEskimosService.
     */
    public MainPresenter() {
        EskimosApp.getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadDashboard();
    }

    /**
     * The dashboard is cached for the other screens before the view shows it. A 401 that the
     * token refresh could not mend ends the login.
     */
    public void loadDashboard() {
        // Every call shows progress and starts a new request. A reload while one is running leaves
        // both running, and each hides progress when it ends.
        getViewState().showProgress();
        unsubscribeOnDestroy(mEskimosService.getDashboard()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dashboard -> {
                    MiscueSessionUtils.saveDashboard(dashboard);
                    getViewState().hideProgress();
                    getViewState().updateDashboard(dashboard);
                }, error -> {
                    getViewState().hideProgress();
                    // A 401 reaches this point when the authenticator had no refresh token, the
                    // refresh failed, or the retried request was refused again.
                    if (error instanceof HttpException
                            && ((HttpException) error).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        AuthUtils.clearToken();
                        getViewState().openLogin();
                    } else {
                        getViewState().showError(EskimosApp.getAppComponent().getContext()
                                .getString(R.string.text_response_error));
                    }
                }));
    }

    public void onDrawerItemSelected() {
        getViewState().hideSwipeMenu();
    }
}
