/*
 * Holds a token response read from JSON by Gson, with each key mapped to a field through its
 * SerializedName and exposed through getters only. The id key comes from ModelBase, and nothing
 * here validates or changes a value after it is read.
 */
package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model class representing access token credential
 * and other information associated with access token.
 */
public class AccessToken extends ModelBase {

    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("token_type")
    private String mTokenType;

    /**
     * Kept as a plain int, so a response without expires_in leaves it at 0 rather than null.
     */
    @SerializedName("expires_in")
    private int mExpiresIn;

    @SerializedName("userName")
    private String mUserName;

    @SerializedName("language")
    private String mLanguage;

    /**
     * The issued and expires times stay as the raw strings from the response; nothing here parses
     * them, so any time comparison has to parse them first.
     */
    @SerializedName(".issued")
    private String mIssued;

    @SerializedName(".expires")
    private String mExpires;

    @SerializedName("refresh_token")
    private String mRefreshToken;

    @SerializedName("as:client_id")
    private String mClientId;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public int getExpiresIn() {
        return mExpiresIn;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getIssued() {
        return mIssued;
    }

    public String getExpires() {
        return mExpires;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getClientId() {
        return mClientId;
    }
}
