/*
 * Both answers come from the active NetworkInfo and count a network as present only when
 * isConnected is true, so a network that is still connecting counts as "NONE". The type name is
 * the framework's own, such as WIFI or MOBILE.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeHelper {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * The active connection's type name (such as WIFI or MOBILE), or "NONE" without one.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager gives null, which both callers treat as no connection.
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }
}
