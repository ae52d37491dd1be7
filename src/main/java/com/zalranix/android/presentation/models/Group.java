/*
 * Bare holder of an id, UUID and name, with no methods.
 */
package com.zalranix.android.presentation.models;

import java.util.UUID;

public class Group {

    int mId;

    UUID mUuid;

    String mName;
}
