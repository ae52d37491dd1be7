/*
 * Reports whether an active network is connected, and keeps the API host URL in the shared
 * preferences, falling back to a built-in default until one is saved.
 */
package com.zalranix.android.presentation.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class to network utilities
 *
 */
public class NetworkUtils {

    private static final String HOST_URL_KEY = "2eskimos_host_url";
    private static final String DEFAULT_API_URL = "https://api.readingapp.example/";

    /**
     * checking network
     */
    public static boolean isOnline(Context context) {
        // False when there is no active network or it is not yet connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static void saveHostUrl(String hostUrl) {
        PrefUtils.getEditor()
                 .putString(HOST_URL_KEY, hostUrl)
                 .commit();
    }

    public static String getHostUrl() {
        return PrefUtils.getPrefs()
                        .getString(HOST_URL_KEY, DEFAULT_API_URL);
    }
}
