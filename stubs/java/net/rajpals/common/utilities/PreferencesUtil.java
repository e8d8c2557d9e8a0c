/*
 * Stand-in for net.rajpals.common (not served by any registry): strings and flags kept in the
 * app's SharedPreferences.
 */
package net.rajpals.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private final SharedPreferences mPreferences;

    public PreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public void savePreferences(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getPreferences(String key) {
        return mPreferences.getString(key, null);
    }

    public void savePreferencesBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getPreferencesBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }
}
