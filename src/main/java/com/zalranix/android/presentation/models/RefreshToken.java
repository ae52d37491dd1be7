/*
 * Holds the three values of a token refresh request; the SerializedName annotations make Gson
 * write them under the keys grant_type, refresh_token and client_id.
 */
package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;

public class RefreshToken {
    @SerializedName("grant_type")
    private String mGrantType;
    @SerializedName("refresh_token")
    private String mRefreshToken;
    @SerializedName("client_id")
    private int mClientId;

    public RefreshToken(String grantType, String refreshToken, int clientId) {
        mGrantType = grantType;
        mRefreshToken = refreshToken;
        mClientId = clientId;
    }
}
