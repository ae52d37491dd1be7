/*
 * Gson fills the two fields by their serialized names. Only the description is read, and it stays
 * null when the body lacks that key.
 */
package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a server error: {"error": ..., "error_description": ...}.
 */
public class ErrorModel {
    @SerializedName("error")
    private String mError;
    @SerializedName("error_description")
    private String mErrorDescription;

    public String getErrorDescription() {
        return mErrorDescription;
    }
}
