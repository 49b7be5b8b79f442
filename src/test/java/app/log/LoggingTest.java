/*
 * Checks the logger that start-up planted, reading Robolectric's ShadowLog under the log tag from
 * resources. It covers the caller frames and formatting of a plain line, the " : " and stack trace
 * that errors add, the text that replaces an empty message, and a second init with debug off.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import app.main.AppHelper;
import app.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    /**
     * The same resource that GameApplication passes to AppHelper.init.
     */
    private final String tag = RuntimeEnvironment.getApplication().getString(R.string.log_tag);

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    /** The last line that the planted logger printed: its tag is the start's log tag. */
    private ShadowLog.LogItem lastLine() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        assertFalse(items.isEmpty());
        return items.get(items.size() - 1);
    }

    @Test
    public void loggerPrintsCallersAndMessageToLogcat() {
        Logger.info("loaded %d of %s", 3, "levels");

        ShadowLog.LogItem line = lastLine();
        assertEquals(Log.INFO, line.type);
        // Six lines with no "Thread:" line show that the planted format prints no thread name and
        // five frames, not the Builder's default of two.
        String[] lines = line.msg.split("\n");
        // five calling methods, from the caller of Logger on, then the message
        assertEquals(6, lines.length);
        assertTrue(lines[0], lines[0].startsWith(LoggingTest.class.getName() + ".loggerPrintsCallersAndMessageToLogcat("));
        assertEquals("loaded 3 of levels", lines[5]);
    }

    @Test
    public void dispatcherAddsTheStackTraceAndFillsAnEmptyMessage() {
        Logger.errorWithThrowable(new IllegalStateException("boom"), "failed %s", "save");
        assertEquals(Log.ERROR, lastLine().type);
        // The message, " : ", the exception's text, then its frames each starting with a tab.
        assertTrue(lastLine().msg.contains("\nfailed save : java.lang.IllegalStateException: boom\n\tat "));

        // no stack trace when the cause is an unknown host
        Logger.errorWithThrowable(new IOException(new UnknownHostException("x")), "offline");
        // A cause that is an unknown host leaves the text after " : " empty, even when it is
        // nested inside an IOException.
        assertTrue(lastLine().msg.endsWith("\noffline : "));

        Logger.info("");
        assertTrue(lastLine().msg.endsWith("\nEmpty/NULL log message"));
    }

    @Test
    public void loggerPlantedWithoutDebugPrintsNothing() {
        // Nothing appears under "quiet", yet the original tag still gets the line, so the second
        // init does not replace the logger already planted.
        AppHelper.init(RuntimeEnvironment.getApplication(), false, "quiet");
        Logger.info("hello");
        assertTrue(ShadowLog.getLogsForTag("quiet").isEmpty());
        assertTrue(lastLine().msg.endsWith("\nhello"));
    }
}
