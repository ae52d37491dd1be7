/*
 * Holds the result of an upload read from JSON: a success flag, a content string and a list of
 * strings under the name key.
 */
package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CdnUploadResult {

    /**
     * Boxed, so it is null when success is missing from the response.
     */
    @SerializedName("success")
    Boolean mSuccess;

    @SerializedName("content")
    String mContent;

    @SerializedName("name")
    List<String> mNames;

    public Boolean getSuccess() {
        return mSuccess;
    }

    public String getContent() {
        return mContent;
    }

    public List<String> getNames() {
        return mNames;
    }
}
