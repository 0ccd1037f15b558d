/*
 * Flag defaults are in milliseconds. refreshInterval is 24 × 60 × 60 × 1000 = 86,400,000, one day,
 * and Config returns it unchanged.
 */
package measurement;

/** A configuration flag with its default value. */
public final class Flags {
    public static final Flags refreshInterval = new Flags(24 * 60 * 60 * 1000L);

    public final long defaultValue;

    public Flags(long defaultValue) {
        this.defaultValue = defaultValue;
    }
}
