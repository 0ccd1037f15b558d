/*
 * Every method ends in log, which prints under the tag Measurement at the channel's priority. The
 * argument order differs: logArg and logTwoArgs take the message last, while logThreeArgs takes it
 * first. For example, logTwoArgs("a", "b", "m") writes "m: a, b".
 */
package measurement;

import android.util.Log;

/** Writes one log line at a fixed priority: the message, then its args after a colon. */
public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "Measurement", message);
    }

    public void logArg(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logTwoArgs(Object a, Object b, String message) {
        log(message + ": " + a + ", " + b);
    }

    public void logThreeArgs(String message, Object a, Object b, Object c) {
        log(message + ": " + a + ", " + b + ", " + c);
    }
}
