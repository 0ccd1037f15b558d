/*
 * A long stored under one key. get gives 0 when the key is absent; set saves via apply, so the
 * value is visible in memory at once and written to disk later.
 */
package measurement;

import android.content.SharedPreferences;

public final class LongPreference {
    public final SharedPreferences prefs;
    public final String key;

    public LongPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        return prefs.getLong(key, 0);
    }

    public void set(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
