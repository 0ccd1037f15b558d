/*
 * Shared context for measurement work: one logger, a single-worker scheduler, persisted state in
 * the private "measurement" preferences, a defaults-only config, a UTC clock, and whether it runs
 * on the service side. The static checks throw IllegalStateException for a null component or a
 * null state, so callers fail early.
 */
package measurement;

import android.content.Context;

import java.time.Clock;

public final class MeasurementHost {
    public final LogComponent logger = new LogComponent();
    public final Scheduler scheduler = new Scheduler();
    public final PersistedState prefs;
    public final Config config = new Config();
    public final Clock clock = Clock.systemUTC();
    private final boolean serviceSide;

    public MeasurementHost(Context context, boolean serviceSide) {
        this.prefs = new PersistedState(context.getSharedPreferences("measurement", Context.MODE_PRIVATE));
        this.serviceSide = serviceSide;
    }

    public boolean isServiceSide() {
        return serviceSide;
    }

    public static void ensureActive(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureInitialized(PersistedState state) {
        if (state == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }
}
