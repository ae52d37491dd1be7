/*
 * Holds session ids for JSON and Java serialization, and Gson writes the array under the key
 * idsList. The constructor and the setter keep the caller's array itself.
 */
package com.zalranix.android.database.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteMiscueSession implements Serializable {

    @SerializedName("idsList")
    int[] mSessionIds;

    public void setSessionIds(int[] sessionIds) {
        this.mSessionIds = sessionIds;
    }

    public DeleteMiscueSession(int[] sessionsIds) {
        setSessionIds(sessionsIds);
    }
}
