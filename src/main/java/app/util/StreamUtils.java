/*
 * Closes streams while ignoring null and IOException, so callers can close in finally blocks
 * without another try; runtime exceptions still propagate.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static void closeInputStream(InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutputStream(OutputStream out) {
        closeQuietly(out);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
