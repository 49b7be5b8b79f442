/*
 * Starts one of two web page activities for a URL and sends a bridge callback when that activity
 * returns. open and onActivityResult share request code 1000, so a change to one needs the same
 * change to the other.
 */
package app.bridge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.text.StringTable;

import com.renronex.webview.title.TitleWebViewPortraitActivity;
import com.renronex.webview.title.TitleWebViewSensorLandscapeActivity;

import jsbridge.BridgeRegistry;

public class WebViewLauncher {
    private static final String tag = StringTable.lookup(-889058228249L);

    /**
     * Only request code 1000, the code that open uses, sends the callback; the result code and the
     * data are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            BridgeRegistry.sendCallback(StringTable.lookup(-777389078553L));
        }
    }

    public static void open(Activity activity, String url, int type) {
        activity.runOnUiThread(() -> {
            Intent intent;
            // Type 1 picks the portrait activity; any other value, such as 0 or 2, picks the
            // sensor landscape one.
            if (type == 1) {
                intent = new Intent(activity, TitleWebViewPortraitActivity.class);
            } else {
                intent = new Intent(activity, TitleWebViewSensorLandscapeActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.lookup(-871878359065L), url);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1000);
        });
    }
}
