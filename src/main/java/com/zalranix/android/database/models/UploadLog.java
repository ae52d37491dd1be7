/*
 * Forms the JSON body for sending log text, and Gson writes the device id, user id, action and log
 * text under the keys deviceid, userID, action and logText. The user id and the action start with
 * fixed defaults that hold until their setters replace them.
 */
package com.zalranix.android.database.models;

import com.google.gson.annotations.SerializedName;

public class UploadLog {
    @SerializedName("deviceid")
    String mDeviceId;
    @SerializedName("userID")
    String mUserId = "2ERA";
    @SerializedName("action")
    String mAction = "sendlog";
    @SerializedName("logText")
    String mLogText;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public String getLogText() {
        return mLogText;
    }

    public void setLogText(String logText) {
        this.mLogText = logText;
    }

}
