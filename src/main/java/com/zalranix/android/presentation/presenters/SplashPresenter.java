/*
 * Decides whether the user is signed in: checkAuthorized reads the stored token only when the
 * keep-logged setting is on, then tells every attached view whether that token has a non-empty
 * access token.
 */
package com.zalranix.android.presentation.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.models.AccessToken;
import com.zalranix.android.presentation.views.SplashView;

import rx.Observable;

@InjectViewState
public class SplashPresenter extends BasePresenter<SplashView> {

    public void checkAuthorized() {
        // Checking if user authorized
        unsubscribeOnDestroy(Observable.create(subscriber -> {
            // When keep-logged is off, no token is read and the views are told false.
            AccessToken token = AuthUtils.isKeepLogged() ? AuthUtils.getToken() : null;

            subscriber.onNext(token);
        }).subscribe(token -> {
            // No scheduler is set, so the check runs on the caller's thread; the emitted value is
            // an untyped Object, which is why it is cast.
            for (SplashView splashView : getAttachedViews()) {
                splashView.setAuthorized(token != null && !TextUtils.isEmpty(((AccessToken) token).getAccessToken()));
            }
        }));
    }
}
