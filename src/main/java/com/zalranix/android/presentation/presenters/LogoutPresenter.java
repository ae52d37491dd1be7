/*
 * Calls the remote logout endpoint and, only when it succeeds, turns keep-logged off, clears the
 * stored token through AuthUtils and tells the view to log out. On failure, local auth state is
 * left as it was. An HttpException's body is converted to ErrorModel with the injected Retrofit
 * and its description shown; any other error shows its own message.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.models.ErrorModel;
import com.zalranix.android.presentation.views.LogoutView;

import java.lang.annotation.Annotation;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class LogoutPresenter extends BasePresenter<LogoutView> {
    private static final String TAG = "LogoutPresenter";


    @Inject
    EskimosService mEskimosService;
    @Inject
    Retrofit mRetrofit;


    /**
     * Injects mEskimosService and mRetrofit from the app component; logout and handleHttpException
     * rely on both being set here.
     */
    public LogoutPresenter() {
        EskimosApp.getAppComponent().inject(this);
    }


    public void logout() {
        Subscription subscription = mEskimosService.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Runs on the main thread because of observeOn, and only after the server call
                    // succeeds, so a failed request keeps the user's saved login.
                    AuthUtils.setKeepLogged(false);
                    AuthUtils.clearToken();

                    getViewState().logout();
                }, error -> {
                    if (error instanceof HttpException) {
                        handleHttpException((HttpException)error);
                    } else {
                        getViewState().showError(error.getMessage());
                    }
                });

        // The subscription goes to unsubscribeOnDestroy from BasePresenter.
        unsubscribeOnDestroy(subscription);
    }


    /**
     * If the error body cannot be converted, or the model is null, the caught exception's message
     * is shown instead of the server's description.
     */
    private void handleHttpException(HttpException error) {
        try {
            ResponseBody responseBody = error.response().errorBody();
            ErrorModel errorModel = (ErrorModel)mRetrofit.responseBodyConverter(ErrorModel.class, new Annotation[0]).convert(responseBody);

            getViewState().showError(errorModel.getErrorDescription());
        } catch(Exception e) {
            getViewState().showError(e.getMessage());
        }
    }
}
