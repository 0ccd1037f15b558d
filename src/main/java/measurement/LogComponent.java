/*
 * Nine channels at fixed android.util.Log priorities. The three WARN channels print identically,
 * as do the three ERROR ones, so in the output only the priority and the text tell lines apart,
 * not the channel that wrote them.
 */
package measurement;

import android.util.Log;

public final class LogComponent {
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel warningUnmonitored = new LogChannel(Log.WARN);
    public final LogChannel serviceWarning = new LogChannel(Log.WARN);
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel errorUnmonitored = new LogChannel(Log.ERROR);
    public final LogChannel serviceError = new LogChannel(Log.ERROR);
}
