/*
 * Gives every caller the same private preferences file, looked up through the app component's
 * context on each call.
 */
package com.zalranix.android.presentation.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalranix.android.app.EskimosApp;

/**
 * Class to get the shared pref area
 */
public class PrefUtils {

    private static final String PREF_NAME = "2eskimos";

    public static SharedPreferences getPrefs() {
        Context context = EskimosApp.getAppComponent()
                                    .getContext();
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, so puts must be chained on one editor before commit.
     */
    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }
}
