/*
 * WebView client that keeps URLs with either of two prefixes inside the WebView and sends every
 * other link in a new task to an external activity, through an Intent built from a StringTable
 * action. SSL errors are still handled by the parent dialog.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.log.Logger;
import app.text.StringTable;
import app.ui.layout.SslErrorDialogClient;

public class WebViewUrlClient extends SslErrorDialogClient {

    public WebViewUrlClient(Activity activity) {
        super(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Activity activity = activityRef.get();
        // With the activity gone, returning false lets the WebView load the URL itself.
        if (activity == null) {
            return false;
        }
        try {
            String url = request.getUrl().toString();
            // Matching URLs stay in the WebView; any other is handed to an external activity
            if (url.startsWith(StringTable.lookup(-438086662169L)) || url.startsWith(StringTable.lookup(-472446400537L))) {
                return false;
            }
            Intent intent = new Intent(StringTable.lookup(-511101106201L), request.getUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.errorWithThrowable(e, StringTable.lookup(-627065223193L));
        }
        return true;
    }
}
