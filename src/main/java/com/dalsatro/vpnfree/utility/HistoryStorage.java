package com.dalsatro.vpnfree.utility;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the first-run KEY and the history of picked servers in the app's SharedPreferences.
 */
public final class HistoryStorage {

    public static final String KEY = "privacy_accepted";

    private static final String PREFERENCES = "vpn_free";
    private static final String HISTORY = "history";

    private HistoryStorage() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isStored(Context context, String key) {
        return preferences(context).contains(key);
    }

    public static void store(Context context, String key) {
        preferences(context).edit().putBoolean(key, true).apply();
    }

    /**
     * Returns the stored history, or an empty array when none is stored or it cannot be read.
     */
    public static JSONArray getHistory(Context context) {
        try {
            return new JSONArray(preferences(context).getString(HISTORY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static void saveHistory(Context context, JSONArray history) {
        preferences(context).edit().putString(HISTORY, history.toString()).apply();
    }
}
