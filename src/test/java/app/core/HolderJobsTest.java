/*
 * Checks the non-camera DispatchHolder roles: naming network transports, reporting permission
 * outcomes to a method result, reading a cached settings file, attaching and clearing a scanner's
 * event listener, building a ContentInfo payload, and collecting a flow. Each role is reached
 * through a kind number or a typed constructor.
 */
package app.core;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.content.ClipData;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HolderJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds capabilities with nothing preset, adds each transport id and, when asked, the
     * internet capability, then returns the names the holder derives.
     */
    private static List network(boolean internet, int... transports) {
        NetworkCapabilities.Builder builder = NetworkCapabilities.Builder.withoutDefaultCapabilities();
        for (int transport : transports) {
            builder.addTransportType(transport);
        }
        if (internet) {
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return DispatchHolder.transportNames(builder.build());
    }

    @Test
    public void transportNames() {
        // Ids 1 and 4 give wifi, then vpn, in that order; id 6 falls back to other.
        assertEquals(List.of("wifi", "vpn"), network(true, 1, 4));
        assertEquals(List.of("other"), network(true, 6));
        // Without the internet capability the answer is none, whatever the transports; a null
        // capabilities object also gives none.
        assertEquals(List.of("none"), network(false, 1));
        assertEquals(List.of("none"), DispatchHolder.transportNames(null));
    }

    @Test
    public void reportPermissionError() {
        channel.MethodResult result = mock(channel.MethodResult.class);
        DispatchHolder holder = new DispatchHolder(result, 1);
        // Each verify without times expects exactly one call. A null code gives success(true) and
        // the denied code gives success(false). The pending code gives an error with that same
        // code and null details, and anything else gives the generic error code.
        holder.reportPermissionError(null);
        holder.reportPermissionError("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED");
        holder.reportPermissionError("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING");
        holder.reportPermissionError("other");
        verify(result).success(true);
        verify(result).success(false);
        verify(result).error(eq("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING"), any(), isNull());
        verify(result).error(eq("MOBILE_SCANNER_GENERIC_ERROR"), any(), isNull());
    }

    @Test
    public void readCachedSettings() throws Exception {
        DispatchHolder holder = new DispatchHolder(new files.FileStore(folder.getRoot()));
        // With no settings file in the root, the result is null.
        assertNull(holder.readCachedSettings());
        File file = new File(folder.getRoot(), "com.crashlytics.settings.json");
        Files.writeString(file.toPath(), "{\"cache_duration\": 3600}");
        assertEquals(3600, holder.readCachedSettings().getInt("cache_duration"));
        // Unparseable content also yields null rather than an exception.
        Files.writeString(file.toPath(), "not json");
        assertNull(holder.readCachedSettings());
    }

    @Test
    public void listenerIsSetThenCleared() {
        scanner.BarcodeHandler handler = new scanner.BarcodeHandler();
        // Kind 2 targets the scanner's handler: setListener stores the listener there, and
        // onCancel clears it back to null.
        DispatchHolder holder = new DispatchHolder(handler, 2);
        holder.setListener(mock(events.EventListener.class));
        assertNotNull(handler.eventListener);
        holder.onCancel();
        assertNull(handler.eventListener);
    }

    @Test
    public void builtPayloadCarriesExtrasFlagsAndUri() {
        // A holder built from a ClipData and a source acts as a ContentBuilder, and each setter
        // should reach the built ContentInfo.
        DispatchHolder holder = new DispatchHolder(ClipData.newPlainText("label", "text"), ContentInfo.SOURCE_INPUT_METHOD);
        Bundle extras = new Bundle();
        extras.putString("key", "value");
        Uri uri = Uri.parse("https://example.com/a");
        holder.setExtras(extras);
        holder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        holder.setUri(uri);
        ContentInfo info = holder.build().wrapper.info;
        assertEquals("value", info.getExtras().getString("key"));
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals(uri, info.getLinkUri());
    }

    @Test
    public void collectHandsValuesOnUntilAnEmitSuspends() {
        for (int kind : new int[] {6, 7}) {
            for (Object answer : new Object[] {lang.Unit.INSTANCE, intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED}) {
                List<Object> seen = new ArrayList<>();
                // Kinds 6 and 7 wrap a two-value source, and collect should return the collector's
                // last answer. With Unit both values arrive; with the suspension marker,
                // collection stops after "a".
                Object result = new DispatchHolder(new store.SourceFlow("a", "b"), kind).collect((value, continuation) -> {
                    seen.add(value);
                    return answer;
                }, null);
                assertSame(answer, result);
                assertEquals(answer == lang.Unit.INSTANCE ? List.of("a", "b") : List.of("a"), seen);
            }
        }
    }
}
