/*
 * Process-wide QuirkSet over a mutable list, so entries added at run time are seen by every
 * lookup.
 */
package quirks;

import java.util.ArrayList;

public final class QuirkRegistry {
    // The quirks of the running device; this stand-in device reports none.
    public static final quirkset.QuirkSet deviceQuirks = new quirkset.QuirkSet(new ArrayList());
}
