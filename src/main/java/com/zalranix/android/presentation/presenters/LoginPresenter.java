/*
 * Validates the credentials, logs in through EskimosService and chains a dashboard fetch onto the
 * returned token, so the view hears of success only once both requests succeed. The service and
 * Retrofit come from the app component in the constructor, so EskimosApp.onCreate must have run
 * first. Failures reach the view as one message: an HTTP error body is converted to ErrorModel
 * with the injected Retrofit, and any other error gives the generic response-error string.
 */
package com.zalranix.android.presentation.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.ErrorModel;
import com.zalranix.android.presentation.views.LoginView;

import java.lang.annotation.Annotation;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class LoginPresenter extends BasePresenter<LoginView> {

    @Inject
    EskimosService mEskimosService;
    @Inject
    Retrofit mRetrofit;

    public LoginPresenter() {
        EskimosApp.getAppComponent().inject(this);
    }

    /**
     * An empty login or password shows the field errors and sends nothing. A successful login
     * stores the token, the login and the keep-logged choice, then caches the dashboard for the
     * main screen before the view is told.
     */
    public void signIn(String login, String password, boolean keepLogged) {
        // Both fields are checked before returning, so an empty login and an empty password are
        // marked at once. A null entry clears that field's error in the view.
        Integer loginError = TextUtils.isEmpty(login) ? R.string.error_field_required : null;
        Integer passwordError = TextUtils.isEmpty(password) ? R.string.error_field_required : null;
        if (loginError != null || passwordError != null) {
            getViewState().showError(loginError, passwordError);
            return;
        }

        getViewState().hideError();
        getViewState().showProgress();

        // Registered with the base presenter, so destroying the presenter stops the login chain
        // and no later callback reaches it.
        unsubscribeOnDestroy(mEskimosService.login(login, password)
                .flatMap(token -> {
                    // These are stored before the dashboard request, so a failing dashboard leaves
                    // the token, login and choice saved while the view shows an error.
                    AuthUtils.setToken(token);
                    AuthUtils.setLogin(login);
                    AuthUtils.setKeepLogged(keepLogged);
                    return mEskimosService.getDashboard();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dashboard -> {
                    MiscueSessionUtils.saveDashboard(dashboard);

                    getViewState().hideProgress();
                    getViewState().successLogin();
                }, error -> {
                    getViewState().hideProgress();
                    if (error instanceof HttpException) {
                        handleHttpException((HttpException) error);
                    } else {
                        getViewState().showError(EskimosApp.getAppComponent().getContext()
                                .getString(R.string.text_response_error));
                    }
                }));
    }

    private void handleHttpException(HttpException error) {
        try {
            ResponseBody responseBody = error.response().errorBody();
            // A conversion failure lands in the catch below, where the exception's message is
            // shown instead.
            ErrorModel errorModel = (ErrorModel) mRetrofit.responseBodyConverter(ErrorModel.class, new Annotation[0]).convert(responseBody);

            getViewState().showError(errorModel.getErrorDescription());
        } catch (Exception e) {
            getViewState().showError(e.getMessage());
        }
    }
}
