/*
 * WebView client that answers every SSL error with a dialog on the host activity, and both of its
 * buttons cancel the load. The activity is held weakly; if it is gone, no dialog is shown and the
 * handler is not called.
 */
package app.ui.layout;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebViewClientCompat;

import app.text.StringTable;

import java.lang.ref.WeakReference;

public class SslErrorDialogClient extends WebViewClientCompat {
    /**
     * Held weakly so that the client does not keep a finished activity in memory.
     */
    protected final WeakReference<Activity> activityRef;

    public SslErrorDialogClient(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(StringTable.lookup(-335007447065L))
                .setPositiveButton(StringTable.lookup(-377957120025L), (di, i) -> handler.cancel())
                .setNegativeButton(StringTable.lookup(-416611825689L), (di, i) -> handler.cancel())
                .create()
                .show();
    }
}
