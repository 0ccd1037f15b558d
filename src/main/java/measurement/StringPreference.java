/*
 * A string stored under one key; set writes via apply, so readers see it in memory at once.
 */
package measurement;

import android.content.SharedPreferences;

public final class StringPreference {
    public final SharedPreferences prefs;
    public final String key;

    public StringPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public void set(String value) {
        prefs.edit().putString(key, value).apply();
    }
}
