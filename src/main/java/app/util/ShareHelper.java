/*
 * Opens the system share chooser for plain text from AppHelper's current activity and reports
 * whether it could be started.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import app.log.Logger;
import app.main.AppHelper;

public class ShareHelper {

    /**
     * Opens a share chooser for the text from the current activity; false when there is no
     * activity or nothing could be started.
     */
    public static boolean shareText(String title, String subject, String text) {
        Activity activity = AppHelper.getActivity();
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // Wrapping the intent in a chooser shows the title and lets the user pick the app; if
            // no app can take the intent, the exception is logged and the result is false.
            activity.startActivity(Intent.createChooser(intent, title));
            return true;
        } catch (Exception e) {
            Logger.errorWithThrowable(e, "Sharing text failed");
            return false;
        }
    }
}
