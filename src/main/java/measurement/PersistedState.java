/*
 * Two values in the same preferences: the last event's URI text under last_event_uri, and its time
 * as a long under last_event_time.
 */
package measurement;

import android.content.SharedPreferences;

public final class PersistedState {
    public final StringPreference lastEventUri;
    public final LongPreference lastEventTime;

    public PersistedState(SharedPreferences prefs) {
        lastEventUri = new StringPreference(prefs, "last_event_uri");
        lastEventTime = new LongPreference(prefs, "last_event_time");
    }
}
