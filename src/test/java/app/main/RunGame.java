/*
 * Starts GameActivity and, when -Dmessages names a file, feeds its lines to BridgeRegistry one at
 * a time. Lines starting "async " go through invoke with no answer, blank lines are skipped, and
 * other lines go through invokeSync with the answer printed. After each line the main looper is
 * idled, and an activity that the game started is built from its intent so its WebView's page can
 * be printed.
 */
package app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;

import jsbridge.BridgeRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not a test; see the README): starts the Application and the game activity, then
 * does the game JS's part: each line of the file that -Dmessages names goes to the bridge, and
 * each answer is printed; the scripts that the engine would evaluate show on stdout too. A screen
 * that the game activity starts is started as Android would, and its WebView's page printed.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {

    @Test
    public void run() throws Exception {
        // setup() runs create, start and resume, so GlobalObject holds the activity before any
        // message is sent.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        String messages = System.getProperty("messages");
        if (messages == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(messages))) {
            if (line.startsWith("async ")) {
                BridgeRegistry.invoke(line.substring("async ".length()));
                System.out.println(line + "\n  -> sent; it answers by callback while callbacks are on");
            } else if (!line.isBlank()) {
                System.out.println(line + "\n  -> " + BridgeRegistry.invokeSync(line));
            }
            // Idling runs everything posted to the main thread, so activity starts caused by the
            // line are recorded before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // plays Android's part: starts the screen that the game activity started
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                Activity screen = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                WebView webView = screen.findViewById(ViewIds.webViewId);
                System.out.println("  -> opened " + screen.getClass().getSimpleName() + ": " + shadowOf(webView).getLastLoadedUrl());
            }
        }
        // lets the queued work and the engine's scripts finish before the run ends
        TestHost.scripts();
    }
}
