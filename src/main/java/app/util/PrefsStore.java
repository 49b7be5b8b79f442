/*
 * Stores string values in the private "app_prefs" file, reached through AppHelper's context on
 * every call, so AppHelper must be initialized first; putPref uses apply, which updates memory at
 * once and writes to disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.main.AppHelper;

public class PrefsStore {

    private static SharedPreferences getPrefs() {
        return AppHelper.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getPref(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putPref(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
