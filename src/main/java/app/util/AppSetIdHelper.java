/*
 * Asks the Play services AppSet client for the id; the success listener stores it in a volatile
 * field that getAppSetId reads. A failure is only logged and leaves null, and a later successful
 * fetch overwrites the earlier value.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.appset.AppSet;

import app.log.Logger;

/**
 * Fetches the app set id and keeps it; null until it arrives.
 */
public class AppSetIdHelper {

    private static volatile String appSetId;

    public static void fetchAppSetId(Context context) {
        AppSet.getClient(context).getAppSetIdInfo()
                .addOnSuccessListener(info -> appSetId = info.getId())
                .addOnFailureListener(e -> Logger.errorWithThrowable(e, "App set id not available"));
    }

    public static String getAppSetId() {
        return appSetId;
    }
}
