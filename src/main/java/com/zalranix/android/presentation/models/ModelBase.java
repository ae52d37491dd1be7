/*
 * Base for models that have a JSON id field; subclasses can read and set mId directly.
 */
package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;

public class ModelBase {

    @SerializedName("id")
    protected int mId;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }
}
