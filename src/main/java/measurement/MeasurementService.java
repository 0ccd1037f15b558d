/*
 * Service-side wrapper around a MeasurementHost that exposes its single-worker scheduler.
 */
package measurement;

public final class MeasurementService {
    public final MeasurementHost measurementHost;

    public MeasurementService(MeasurementHost measurementHost) {
        this.measurementHost = measurementHost;
    }

    public Scheduler getScheduler() {
        return measurementHost.scheduler;
    }
}
