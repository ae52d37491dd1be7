/*
 * Lets a screen react to a back press, returning a boolean result.
 */
package com.zalranix.android.ui.common;

public interface BackButtonListener {
    boolean onBackPressed();
}
