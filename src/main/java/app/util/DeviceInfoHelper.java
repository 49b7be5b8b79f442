/*
 * Static reads of device identity and state: the Android id, the build model and brand, the
 * default locale as a BCP 47 tag such as "en-US", the SIM country and whether a VPN is active.
 * Nothing is cached, so each call queries the system again.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceInfoHelper {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Never null: empty when there is no SIM or no telephony service.
     */
    public static String getSimCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso gives a lowercase ISO 3166 code such as "us".
        String iso = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        return iso == null ? "" : iso;
    }

    public static boolean isVpnConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetwork needs API level 23; with no active network the capabilities come back
        // null, so the answer is false, and only the active network is checked for VPN transport.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
