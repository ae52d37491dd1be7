/*
 * Bare field holder with package-private fields and no methods.
 */
package com.zalranix.android.presentation.models;

import java.util.UUID;

public class Leaner {

    int mGroupId;

    UUID mUuid;

    String mDisplayName;

    String mPortraitUrl;

    int mYearGroupId;
}
