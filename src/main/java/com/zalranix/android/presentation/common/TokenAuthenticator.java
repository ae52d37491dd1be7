/*
 * OkHttp calls authenticate after a 401 response. The request it returns is sent in place of the
 * failed one, and null hands the 401 back to the caller. The token is read from and written to
 * AuthUtils, where the login code also stores it. The refresh request is addressed using the host
 * url from NetworkUtils.
 */
package com.zalranix.android.presentation.common;

import android.text.TextUtils;

import com.zalranix.android.app.EskimosApi;
import com.zalranix.android.presentation.models.AccessToken;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Answers a 401 by refreshing the stored token and retrying the request once with the new access
 * token. Refreshes run one at a time; a request refused with an access token that has since been
 * replaced is retried with the stored one instead of refreshing again. Gives up (null) when there
 * is no refresh token, when the refresh fails, or when the retried request is refused again.
 */
public class TokenAuthenticator implements Authenticator {
    /**
     * These form fields are sent to the token endpoint together with the stored refresh token.
     */
    private static final String GRANT_TYPE = "refresh_token";
    private static final String CLIENT_ID = "mobile";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // A prior response means this request is already a retry, from here or from a redirect, so
        // a second 401 ends the chain instead of looping.
        if (response.priorResponse() != null) {
            return null;
        }
        // Locking on the class rather than the instance serialises refreshes across every
        // TokenAuthenticator. Concurrent 401s wait here and then take the shortcut for an already
        // replaced token.
        synchronized (TokenAuthenticator.class) {
            return refresh(response);
        }
    }

    private Request refresh(Response response) throws IOException {
        AccessToken token = AuthUtils.getToken();
        if (token == null || TextUtils.isEmpty(token.getRefreshToken())) {
            return null;
        }
        // Another request refreshed while this one waited: retry with its token.
        String stored = "Bearer " + token.getAccessToken();
        if (!TextUtils.isEmpty(token.getAccessToken()) && !stored.equals(response.request().header("Authorization"))) {
            return response.request().newBuilder().header("Authorization", stored).build();
        }
        String hostUrl = NetworkUtils.getHostUrl();
        // The refresh goes through a client of its own, without this authenticator, so a refused
        // refresh cannot start another one.
        EskimosApi eskimosApi = new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(hostUrl).resolve("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EskimosApi.class);
        // Runs synchronously on OkHttp's calling thread, blocking it until the token endpoint
        // answers. The endpoint is hostUrl plus /Token, while the Retrofit base url is the host's
        // root.
        retrofit2.Response<AccessToken> refreshed = eskimosApi.refreshToken(null, hostUrl + "/Token",
                GRANT_TYPE, token.getRefreshToken(), CLIENT_ID).execute();
        AccessToken newToken = refreshed.body();
        if (!refreshed.isSuccessful() || newToken == null || TextUtils.isEmpty(newToken.getAccessToken())) {
            return null;
        }
        // Stored before the retry so that requests waiting on the lock see the new access token
        // and skip their own refresh.
        AuthUtils.setToken(newToken);
        return response.request().newBuilder()
                .header("Authorization", "Bearer " + newToken.getAccessToken())
                .build();
    }
}
