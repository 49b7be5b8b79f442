/*
 * Runs the blocking advertising id lookup on the shared single background thread and stores the
 * result in a volatile field that getAdvertisingId reads. Callers get null until the task
 * finishes, and for good if it fails, since the error is only logged.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.log.Logger;

/**
 * Fetches the advertising id off the main thread and keeps it; null until it arrives.
 */
public class AdvertisingIdHelper {

    private static volatile String advertisingId;

    public static void fetchAdvertisingId(Context context) {
        ExecutorHolder.executor.execute(() -> {
            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                Logger.errorWithThrowable(e, "Advertising id not available");
            }
        });
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }
}
