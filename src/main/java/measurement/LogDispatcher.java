/*
 * Gives access to one MeasurementHost and its components.
 */
package measurement;

public final class LogDispatcher {
    public final MeasurementHost host;

    public LogDispatcher(MeasurementHost host) {
        this.host = host;
    }
}
