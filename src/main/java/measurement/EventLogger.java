/*
 * Client-side event logger: each event becomes one verbose host log line, "Logging event: origin,
 * name, params".
 */
package measurement;

import android.os.Bundle;

public final class EventLogger {
    public final MeasurementHost host;

    public EventLogger(MeasurementHost host) {
        this.host = host;
    }

    public void logEventInternal(String origin, String name, Bundle params, boolean unused1, boolean unused2, long timestamp) {
        host.logger.verbose.logThreeArgs("Logging event", origin, name, params);
    }
}
