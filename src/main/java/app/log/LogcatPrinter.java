/*
 * Writes each line to Android logcat, using "NO_TAG" in place of a null tag and rejecting a null
 * message.
 */
package app.log;

import android.util.Log;

public class LogcatPrinter implements LogPrinter {

    @Override
    public void println(int priority, String tag, String message) {
        LogUtils.requireNonNull(message);
        Log.println(priority, tag == null ? "NO_TAG" : tag, message);
    }
}
