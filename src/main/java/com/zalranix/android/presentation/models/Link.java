/*
 * Holds a link's title, route and tooltip and two flags read from JSON through Gson.
 */
package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;

public class Link extends ModelBase {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("route")
    private String mRoute;

    @SerializedName("tooltip")
    private String mToolTip;

    /**
     * Boxed Booleans are null when the key is absent, so unboxing them directly throws a
     * NullPointerException.
     */
    @SerializedName("isExternal")
    private Boolean mIsExternal;

    @SerializedName("isToWeb")
    private Boolean mIsToWeb;

    public String getTitle() {
        return mTitle;
    }

    public String getRoute() {
        return mRoute;
    }

    public String getToolTip() {
        return mToolTip;
    }

    public Boolean getIsExternal() {
        return mIsExternal;
    }

    public Boolean getIsToWeb() {
        return mIsToWeb;
    }
}
