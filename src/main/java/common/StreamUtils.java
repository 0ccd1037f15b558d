/*
 * Two I/O helpers. One reads a stream to its end and decodes it as UTF-8 without closing the
 * stream. The other closes a non-null resource and logs any IOException under the tag StreamUtils
 * instead of throwing it.
 */
package common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtils {
    public static String streamToString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stream.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("StreamUtils", message, e);
            }
        }
    }
}
