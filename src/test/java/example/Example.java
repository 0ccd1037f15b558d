/*
 * Runs under Robolectric so that NetworkCapabilities, Size and Rect can be built in a plain JVM
 * test. It asserts nothing and only prints what DispatchHolder returns.
 */
package example;

import android.graphics.Rect;
import android.net.NetworkCapabilities;
import android.util.Size;

import app.core.DispatchHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls a few of the library's jobs on input it makes and prints what they return. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // One transport type, Wi-Fi, plus the internet capability.
        NetworkCapabilities wifi = new NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        System.out.println("transports: " + DispatchHolder.transportNames(wifi));
        System.out.println("consent '1': " + DispatchHolder.forChar("1").target);
        System.out.println("resolution: " + new DispatchHolder(new Size(1920, 1080), new Rect(0, 0, 1920, 1080), 90));
        // Collects with a callback that prints each value and returns Unit, passing null as the
        // continuation; the last line prints whether collect itself returned Unit.
        Object result = new DispatchHolder(new store.SourceFlow(1, 2, 3), 6).collect((value, continuation) -> {
            System.out.println("collected: " + value);
            return lang.Unit.INSTANCE;
        }, null);
        System.out.println("collect returned Unit: " + (result == lang.Unit.INSTANCE));
    }
}
