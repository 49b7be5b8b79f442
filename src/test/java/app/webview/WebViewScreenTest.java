/*
 * Drives the web view screen end to end, starting from a bridge call the way the game's JS would
 * make it. Each test takes the intent GameActivity started for request 1000 and builds the screen
 * activity from it. It then checks orientation by type, the loaded URL and settings, close and
 * back handling, the URL client, the SSL dialog, and the result that reaches JS. Before each test
 * the game activity is rebuilt, its startup scripts are drained and the log is cleared.
 */
package app.webview;

import static app.text.StringTable.lookup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renronex.webview.title.TitleWebViewPortraitActivity;
import com.renronex.webview.title.TitleWebViewSensorLandscapeActivity;

import java.util.Arrays;
import java.util.Map;

import app.bridge.activity.OpenWebViewHandler;
import app.main.GameActivity;
import app.main.RawIds;
import app.main.TestHost;
import app.main.ViewIds;
import app.text.StringLookupD;
import jsbridge.BridgeRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewScreenTest {

    /**
     * Passed as the URL param and expected back as the page the WebView loaded.
     */
    private static final String URL = "https://game.example/help";

    private GameActivity game;

    @Before
    public void startGame() throws Exception {
        BridgeRegistry.enabled = true;
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Drains the startup callback so it cannot show up in a test's expected scripts.
        TestHost.scripts();
        ShadowLog.clear();
    }

    /** The game's JS asks the bridge for the screen; gives the intent that the game activity started. */
    private Intent openThroughBridge(int type) throws Exception {
        // The type picks the screen: 1 gives the portrait activity and 2 the sensor-landscape one,
        // as the tests below assert.
        JSONObject params = new JSONObject().put(lookup(-708669601817L), URL).put(lookup(-725849471001L), type);
        JSONObject answer = new JSONObject(BridgeRegistry.invokeSync(
                TestHost.message(new OpenWebViewHandler().getName(), lookup(-687194765337L), params, null)));
        // 1 under the code key means the handler accepted the call. The activity start is only
        // read after the main looper runs.
        assertEquals(1, answer.getInt(StringLookupD.decode(-304942675993L)));
        // Runs anything the handler posted to the main thread before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null if nothing was started, and the next line would then throw.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        return started.intent;
    }

    /**
     * Reads screenOrientation from the activity's declared info, so this checks what is declared
     * rather than the current rotation.
     */
    private static int orientation(Activity screen) throws Exception {
        return screen.getPackageManager().getActivityInfo(screen.getComponentName(), 0).screenOrientation;
    }

    /**
     * A main-frame GET with a gesture, no redirect and null headers; only the URL varies between
     * calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void screenLoadsTheUrlAndItsCloseControlSendsTheResultToJs() throws Exception {
        Intent intent = openThroughBridge(1);
        assertEquals(TitleWebViewPortraitActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(TitleWebViewPortraitActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation(screen));
        WebView webView = screen.findViewById(ViewIds.webViewId);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // The screen's WebView never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // The title view shows the string resource RawIds.titleTextId.
        assertEquals(screen.getString(RawIds.titleTextId), ((TextView) screen.findViewById(ViewIds.titleId)).getText().toString());

        screen.findViewById(ViewIds.closeId).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver the result by itself, so it is handed back to the game for
        // this intent.
        shadowOf(game).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // Exactly one script: the bare event, with no data.
        assertEquals(Arrays.asList(TestHost.script(lookup(-777389078553L))), TestHost.scripts());
    }

    @Test
    public void backGoesBackInThePageThenFinishesAndNoExtrasFinishAtOnce() throws Exception {
        Intent intent = openThroughBridge(2);
        assertEquals(TitleWebViewSensorLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        TitleWebViewSensorLandscapeActivity screen =
                Robolectric.buildActivity(TitleWebViewSensorLandscapeActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, orientation(screen));
        WebView webView = screen.findViewById(ViewIds.webViewId);
        // With a back history, the first back press must go back in the page instead of finishing.
        shadowOf(webView).setCanGoBack(true);

        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());

        // Built without the bridge's extras and only created, the screen finishes right away in
        // onCreate.
        assertTrue(Robolectric.buildActivity(TitleWebViewPortraitActivity.class).create().get().isFinishing());
    }

    @Test
    public void urlClientKeepsItsOwnUrlsAndHandsOthersToAnotherApp() throws Exception {
        Activity screen = Robolectric.buildActivity(TitleWebViewPortraitActivity.class, openThroughBridge(1)).setup().get();
        WebView webView = screen.findViewById(ViewIds.webViewId);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The client returns false for these two URL prefixes, so the WebView loads them itself
        // and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(lookup(-438086662169L) + "/page")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request(lookup(-472446400537L) + "/page")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details")));
        Intent handedOn = shadowOf(screen).getNextStartedActivity();
        assertEquals(lookup(-511101106201L), handedOn.getAction());
        assertEquals(Uri.parse("market://details"), handedOn.getData());
    }

    /**
     * Records whether the client called proceed or cancel; the answer stays null if neither was
     * called.
     */
    static class AnsweredHandler extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    @Test
    public void sslErrorDialogCancelsOnEitherButton() throws Exception {
        Activity screen = Robolectric.buildActivity(TitleWebViewPortraitActivity.class, openThroughBridge(1)).setup().get();
        WebView webView = screen.findViewById(ViewIds.webViewId);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Each button gets a fresh handler, so a pass on one button cannot mask the other.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            AnsweredHandler handler = new AnsweredHandler();
            client.onReceivedSslError(webView, handler, null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Runs the click's posted work before the handler's answer is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Neither button proceeds: both end in cancel.
            assertEquals("cancel", handler.answer);
        }
    }
}
