/*
 * Runs the measurement holder kinds against Robolectric's real SharedPreferences and its captured
 * log. Helpers submit work to a host's single worker and wait for it, and read back every line
 * logged under the Measurement tag. Tests cover event logging on both sides, leveled log
 * formatting, consent decoding, storing the last URI event, and the staleness check against the
 * one-day refresh interval.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import measurement.ConsentState;
import measurement.MeasurementHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same file the host opens, so the test can read what PersistedState writes and
     * seed the last event time.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
    private final Bundle params = new Bundle();

    {
        params.putString("a", "1");
    }

    private static void onWorker(MeasurementHost host, Runnable runnable) throws Exception {
        // Wrapping in a FutureTask lets get wait up to 5 seconds and rethrow any worker exception
        // as ExecutionException. Because the worker runs tasks in order, an empty task also waits
        // out everything queued before it.
        FutureTask<Void> task = new FutureTask<>(runnable, null);
        host.scheduler.execute(task);
        task.get(5, TimeUnit.SECONDS);
    }

    // Each line as its priority (2 V, 3 D, 4 I, 5 W, 6 E) and its text.
    private static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Measurement")) {
            lines.add(item.type + " " + item.msg);
        }
        return lines;
    }

    @Test
    public void analyticsEventsOnTheServiceAndClientSide() throws Exception {
        MeasurementHost host = new MeasurementHost(context, true);
        DispatchHolder service = new DispatchHolder(new measurement.MeasurementService(host), 1);
        // On the service side with kind 1, an empty app id is rejected with an error line naming
        // the event, and app "open" is logged verbosely.
        service.onAnalyticsEvent("", "dropped", params);
        service.onAnalyticsEvent("app", "open", params);
        // Waits for the worker, so any event work queued there has finished before the log is
        // read.
        onWorker(host, () -> { });
        DispatchHolder client = new DispatchHolder(new measurement.EventLogger(host), 18);
        // On the client side with kind 18, a null origin is logged as origin auto with name _err
        // instead of the given name.
        client.onAnalyticsEvent(null, "ignored", params);
        assertEquals(List.of("6 AppId not known when logging event: dropped", "2 Logging event: app, open, Bundle[{a=1}]",
                "2 Logging event: auto, _err, Bundle[{a=1}]"), logs());
        // A client call with an app id is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> client.onAnalyticsEvent("app", "open", params));
    }

    @Test
    public void logEventPicksTheLevelsChannelAndFormatsUpToThreeArgs() {
        DispatchHolder holder = new DispatchHolder(new measurement.LogDispatcher(new MeasurementHost(context, true)), 1);
        for (int level : new int[] {1, 2, 3, 4, 5, 9}) {
            // Levels map to priorities: 1 is debug (3), 2 is error (6), 3 is info (4), 4 is
            // verbose (2), 5 is warn (5), and an unknown level such as 9 falls back to info.
            holder.logEvent(level, "m", List.of("x"), false, true);
        }
        // With no args, only the bare message is printed.
        holder.logEvent(2, "m", List.of(), true, true);
        holder.logEvent(2, "m", List.of("a", "b"), false, false);
        holder.logEvent(5, "m", List.of("a", "b", "c"), true, true);
        // Four args exceed the three-arg format, so only "5 m" is printed; the boolean flags leave
        // the priority unchanged in these cases.
        holder.logEvent(5, "m", List.of("a", "b", "c", "d"), false, false);
        assertEquals(List.of("3 m: x", "6 m: x", "4 m: x", "2 m: x", "5 m: x", "4 m: x",
                "6 m", "6 m: a, b", "5 m: a, b, c", "5 m"), logs());
    }

    @Test
    public void forCharDecodesOneCharacterCodes() {
        // forChar returns a kind-16 holder whose target is the decoded ConsentState.
        assertEquals(16, DispatchHolder.forChar("1").kind);
        assertSame(ConsentState.GRANTED, DispatchHolder.forChar("1").target);
        assertSame(ConsentState.DENIED, DispatchHolder.forChar("0").target);
        for (String code : new String[] {"", null, "01", "x"}) {
            // Anything other than exactly "0" or "1", including null, two characters or another
            // letter, decodes to UNINITIALIZED.
            assertSame(ConsentState.UNINITIALIZED, DispatchHolder.forChar(code).target);
        }
    }

    @Test
    public void logUriEventStoresTheLastEventOnTheClientWorker() throws Exception {
        MeasurementHost service = new MeasurementHost(context, true);
        // A service-side host stores nothing, even when the call runs on its worker.
        onWorker(service, () -> new DispatchHolder(service, 1).logUriEvent("app", params));
        MeasurementHost host = new MeasurementHost(context, false);
        DispatchHolder holder = new DispatchHolder(host, 1);
        // Called from the test thread rather than the worker, the client call throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> holder.logUriEvent("", params));
        // An empty bundle stores no URI.
        onWorker(host, () -> holder.logUriEvent("", new Bundle()));
        assertFalse(prefs.contains("last_event_uri"));
        onWorker(host, () -> holder.logUriEvent("", params));
        // Params {a=1} are appended to origin auto as a query, giving auto?a=1, and a positive
        // time is stored beside it.
        assertEquals("auto?a=1", prefs.getString("last_event_uri", null));
        assertTrue(prefs.getLong("last_event_time", 0) > 0);
    }

    @Test
    public void fetchIsStaleOnlyPastTheRefreshInterval() {
        DispatchHolder holder = new DispatchHolder(new MeasurementHost(context, false), 1);
        // With no stored time there is no recorded session, and nothing counts as stale.
        assertFalse(holder.hasRecordedSession());
        assertFalse(holder.isFetchStale());
        long dayAgo = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        // A time one minute short of a day old, against the 86,400,000 ms refresh interval, is
        // recorded but not yet stale.
        prefs.edit().putLong("last_event_time", dayAgo + 60_000).apply();
        assertTrue(holder.hasRecordedSession());
        assertFalse(holder.isFetchStale());
        // A time one minute more than a day old is stale.
        prefs.edit().putLong("last_event_time", dayAgo - 60_000).apply();
        assertTrue(holder.isFetchStale());
    }
}
