/*
 * Drains the work the app queued and reads back the scripts it handed to the engine stub.
 * scripts() drains three queues in a fixed order, then reads the log tag that the stub bridge
 * writes to. The script and message helpers build the expected strings from format templates and
 * JSON keys held in StringLookupD.
 */
package app.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.CocosHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import app.text.StringLookupD;
import app.util.ExecutorHolder;

/**
 * Test helper: lets the queued work run, and gives the scripts that the engine was handed.
 */
public final class TestHost {

    /**
     * Only static helpers, so no instances.
     */
    private TestHost() {
    }

    /** Runs what the main thread, the background executor and then the game thread have queued. */
    public static List<String> scripts() throws Exception {
        // Each queue is drained once, in this order, so work that moves from the main thread to
        // the executor and then to the game thread is covered. Work posted back to an earlier
        // queue after its turn is not run.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to ten seconds for an empty task submitted after everything already queued; a
        // timeout throws and fails the test.
        ExecutorHolder.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        CountDownLatch gameThreadDone = new CountDownLatch(1);
        // The stub game thread runs one task at a time in order, so reaching this countdown means
        // every earlier game-thread task has finished.
        CocosHelper.runOnGameThread(gameThreadDone::countDown);
        assertTrue(gameThreadDone.await(10, TimeUnit.SECONDS));
        List<String> scripts = new ArrayList<>();
        // The stub bridge logs every evaluated script under this tag, so these messages are the
        // scripts in evaluation order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CocosJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The script of a callback without data. */
    public static String script(String event) {
        // Locale.US keeps the formatting independent of the machine's default locale.
        return String.format(Locale.US, StringLookupD.decode(-562640713753L), event);
    }

    /** The script of a callback with data. */
    public static String script(String event, JSONObject data) {
        // The data goes in through JSONObject.toString, so equality also depends on the key order
        // the app produces.
        return String.format(Locale.US, StringLookupD.decode(-665719928857L), event, data);
    }

    /** A bridge message. */
    public static String message(String module, String method, JSONObject params, String callbackId) throws Exception {
        // putOpt leaves out a null params or callbackId, so the registry sees those fields as
        // missing and applies its defaults.
        return new JSONObject()
                .put(StringLookupD.decode(-794568947737L), module)
                .put(StringLookupD.decode(-824633718809L), method)
                .putOpt(StringLookupD.decode(-863288424473L), params)
                .putOpt(StringLookupD.decode(-884763260953L), callbackId)
                .toString();
    }
}
