/*
 * Static helpers that keep the signed-in state in the preferences from PrefUtils under three keys:
 * the access token as Gson JSON, the keep-logged flag and the login name. Each setter writes with
 * commit(), which saves synchronously; its boolean result is ignored.
 */
package com.zalranix.android.presentation.common;

import com.google.gson.Gson;
import com.zalranix.android.presentation.models.AccessToken;

public class AuthUtils {

    private static final String TAG = "AuthUtils";

    private static final String LOGIN = "2eskimos_login";
    private static final String TOKEN = "2eskimos_token";
    private static final String KEEP_LOGGED = "2eskimos_keep_logged";

    /**
     * A single Gson instance is shared by all calls; Gson instances are thread-safe.
     */
    private static final Gson mGson = new Gson();

    public static AccessToken getToken() {
        // Try get current token
        try {
            // A missing key yields "", for which Gson returns null. Malformed JSON throws and is
            // caught below, so callers must handle null either way.
            String strJson = PrefUtils.getPrefs().getString(TOKEN, "");
            return mGson.fromJson(strJson, AccessToken.class);
        } catch (Exception ex) {
            return null;
        }
    }

    public static void setToken(AccessToken accessToken) {
        // Save token to shared prefs
        String strJson = mGson.toJson(accessToken);
        PrefUtils.getEditor().putString(TOKEN, strJson).commit();
    }

    public static void clearToken() {
        PrefUtils.getEditor().remove(TOKEN).commit();
    }

    public static Boolean isKeepLogged() {
        // Returns false until setKeepLogged has stored a value.
        return PrefUtils.getPrefs().getBoolean(KEEP_LOGGED, false);
    }

    public static void setKeepLogged(Boolean keepLogged) {
        // The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
        PrefUtils.getEditor().putBoolean(KEEP_LOGGED, keepLogged).commit();
    }

    public static String getLogin() {
        // Returns an empty string when no login has been saved.
        return PrefUtils.getPrefs().getString(LOGIN, "");
    }

    public static void setLogin(String login) {
        PrefUtils.getEditor().putString(LOGIN, login).commit();
    }

}
