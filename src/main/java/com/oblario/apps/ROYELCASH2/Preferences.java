/*
 * Static helpers around the app's default SharedPreferences, so every screen reads and writes one
 * shared store by key. Each getter falls back to an empty string, 0, 0f or false when the key is
 * absent. Each setter saves with apply, which updates the in-memory values at once and writes to
 * disk in the background.
 */
package com.oblario.apps.ROYELCASH2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, Context context) {
        // The empty default is what the tests check to show that no login was stored.
        return preferences(context).getString(key, "");
    }

    public static void setString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        return preferences(context).getInt(key, 0);
    }

    public static void setInt(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, Context context) {
        return preferences(context).getFloat(key, 0f);
    }

    public static void setFloat(String key, float value, Context context) {
        preferences(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
