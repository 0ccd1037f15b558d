/*
 * The kind argument is not stored. run expects owner to be a DispatchHolder whose target is a
 * MeasurementService, and throws ClassCastException otherwise. The event goes to that host's
 * verbose channel as "Logging event: appId, name, params".
 */
package menu;

import android.os.Bundle;

/** Kind 12, the only one: logs an analytics event for the service that the owner holds. */
public final class DispatchRunnable implements Runnable {
    public final Object owner;
    public final String appId;
    public final String name;
    public final Bundle params;

    public DispatchRunnable(Object owner, String appId, String name, Bundle params, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        measurement.MeasurementService service = (measurement.MeasurementService) ((app.core.DispatchHolder) owner).target;
        service.measurementHost.logger.verbose.logThreeArgs("Logging event", appId, name, params);
    }
}
