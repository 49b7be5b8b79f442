/*
 * Wraps the AppsFlyer SDK. initAppsFlyer stores the application context, registers a conversion
 * listener and starts the SDK. The listener's success callback saves install data, media source
 * and a JSON copy of the conversion map through PrefsStore, logs an event back to AppsFlyer and
 * notifies the JS side through BridgeRegistry.sendCallback; the failure and attribution callbacks
 * only log an event and notify. The getters read the same preference keys with fallback defaults,
 * so before the first conversion callback they return those defaults. appContext is the shared
 * state, and the log methods and getAppsFlyerUid do nothing or fall back until it is set.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Logger;
import app.text.StringLookupB;
import app.util.BundleJsonUtils;
import app.util.PrefsStore;
import jsbridge.BridgeRegistry;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * <p>AppsFlyer 初始化、归因回调与事件上报</p>
 */
public class AppsFlyerTracker {

    /**
     * Application context set in initAppsFlyer; while it is null the SDK has not been initialised,
     * and each method that needs a context checks it first.
     */
    private static Context appContext;

    public static String getAppsFlyerUid(){
        if (appContext == null) {
            // Fallback returned instead of asking the SDK when initAppsFlyer has not run yet.
            return StringLookupB.decode(-1043677050905L);
        }
        return AppsFlyerLib.getInstance().getAppsFlyerUID(appContext);
    }

    public static String getMediaSource(){
        // Reads the key written by saveMediaSource, giving the second looked-up value when nothing
        // has been stored.
        return PrefsStore.getPref(StringLookupB.decode(-1361504630809L), StringLookupB.decode(-1357209663513L));
    }

    public static String getConversionPayload(){
        return PrefsStore.getPref(StringLookupB.decode(-1133871364121L), StringLookupB.decode(-1129576396825L));
    }

    public static String getInstallData(){
        return PrefsStore.getPref(StringLookupB.decode(-1262720383001L), StringLookupB.decode(-1258425415705L));
    }

    public static void initAppsFlyer(Context context, boolean debugLog, String devKey) {
        // Captured before the SDK starts so the success callback can report how long attribution
        // took.
        final long startTime = System.currentTimeMillis();

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // 1) 安装数据来源
                String installData = StringLookupB.decode(-1709396981785L);
                try {
                    Object installv = conversionData.get(StringLookupB.decode(-1713691949081L));
                    if (installv != null) {
                        String installValue = installv.toString();
                        if (installValue.equalsIgnoreCase(StringLookupB.decode(-1756641622041L))) {
                            installData = installValue;
                        } else if (installValue.equalsIgnoreCase(StringLookupB.decode(-1791001360409L))) {
                            Object installTypev = conversionData.get(StringLookupB.decode(-1842540967961L));
                            if (installTypev != null) {
                                installData = installTypev.toString();
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger.errorWithThrowable(e, StringLookupB.decode(-1898375542809L));
                } finally {
                    // Runs in finally, so a value is stored even when reading the map throws; in
                    // that case whatever installData held at that point is saved.
                    saveInstallData(installData);
                }

                // 2) 获取媒体来源
                String mediaSource = StringLookupB.decode(-1902670510105L);
                try {
                    Object mediav = conversionData.get(StringLookupB.decode(-1906965477401L));
                    if (mediav != null) {
                        mediaSource = mediav.toString();
                    }
                } catch (Throwable e) {
                    Logger.errorWithThrowable(e, StringLookupB.decode(-1945620183065L));
                } finally {
                    // Saved in finally, like the install data, so a failed read still stores the
                    // default.
                    saveMediaSource(mediaSource);
                }

                // 3) 转化数据
                try {
                    // Each non-null entry is stored as its string form, null entries are left out,
                    // and a failure on one key is logged while the remaining keys continue.
                    JSONObject payload = new JSONObject();
                    Set<String> keySet = conversionData.keySet();
                    for (String k : keySet) {
                        try {
                            Object v = conversionData.get(k);
                            if (v != null) {
                                payload.put(k, v.toString());
                            }
                        } catch (Exception e) {
                            Logger.errorWithThrowable(e, StringLookupB.decode(-1949915150361L));
                        }
                    }
                    // Saved only when the whole loop completes; if the outer block throws, the
                    // previous payload stays in prefs.
                    saveConversionPayload(payload.toString());
                } catch (Throwable e) {
                    Logger.errorWithThrowable(e, StringLookupB.decode(-1954210117657L));
                }

                // 4) 上报转化数据, 附带自初始化起的耗时
                Bundle bundle = new Bundle();
                // Unlike the saved payload, null values are kept here as a looked-up placeholder
                // string, so every key of the conversion map appears in the event.
                if (!conversionData.isEmpty()) {
                    for (String key : conversionData.keySet()) {
                        Object value = conversionData.get(key);
                        if (value == null) {
                            bundle.putString(key, StringLookupB.decode(-1958505084953L));
                            continue;
                        }
                        bundle.putString(key, value.toString());
                    }
                }
                // For example, if initAppsFlyer ran at 1000 ms and this callback runs at 3500 ms,
                // costTime is 2500.
                final long costTime = System.currentTimeMillis() - startTime; // 耗费的时间
                bundle.putLong(StringLookupB.decode(-1962800052249L), costTime);
                logEventWithBundle(StringLookupB.decode(-1984274888729L), bundle);

                // Sent after the prefs are written, so JS reacting to this callback can already
                // read the new values through AnalyticsBridgeHandler.
                BridgeRegistry.sendCallback(StringLookupB.decode(-2087354103833L));
            }

            @Override
            public void onConversionDataFail(String s) {
                Bundle bundle = new Bundle();
                // The SDK's failure message goes into the event as a single string entry.
                bundle.putString(StringLookupB.decode(-2254857828377L), s);
                logEventWithBundle(StringLookupB.decode(-2272037697561L), bundle);

                BridgeRegistry.sendCallback(StringLookupB.decode(-2362232010777L));
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                final Bundle bundle = new Bundle();
                // Same null-placeholder copying as the conversion event, but these values are
                // already strings.
                if (!map.isEmpty()) {
                    for (String key : map.keySet()) {
                        String value = map.get(key);
                        if (value == null) {
                            bundle.putString(key, StringLookupB.decode(-2516850833433L));
                            continue;
                        }
                        bundle.putString(key, value);
                    }
                }
                logEventWithBundle(StringLookupB.decode(-2521145800729L), bundle);

                BridgeRegistry.sendCallback(StringLookupB.decode(-2637109917721L));
            }

            @Override
            public void onAttributionFailure(String s) {
                final Bundle bundle = new Bundle();
                bundle.putString(StringLookupB.decode(-2791728740377L), s);
                logEventWithBundle(StringLookupB.decode(-2808908609561L), bundle);

                BridgeRegistry.sendCallback(StringLookupB.decode(-2907692857369L));
            }
        };

        // appsFlyer
        appContext = context.getApplicationContext();
        // appContext must be set before start, because logEventWithBundle drops events while it is null.
        AppsFlyerLib.getInstance().setDebugLog(debugLog);
        // init registers the listener before start, so conversion callbacks always find it in
        // place.
        AppsFlyerLib.getInstance().init(devKey, conversionListener, appContext);
        AppsFlyerLib.getInstance().start(appContext);
    }

    /**
     * Events are silently dropped before initAppsFlyer; otherwise the bundle is turned into a map
     * by BundleJsonUtils and logged.
     */
    public static void logEventWithBundle(String eventName, Bundle bundle) {
        if (appContext == null) {
            return;
        }
        Map<String, Object> eventValues = BundleJsonUtils.bundleToMap(bundle);
        AppsFlyerLib.getInstance().logEvent(appContext, eventName, eventValues);
    }

    public static void logEventWithJson(String eventName, String eventValuesJson) {
        if (appContext == null) {
            return;
        }
        Map<String, Object> eventValues = null;
        // A null or empty JSON string skips parsing and sends the event with a null value map.
        if (!TextUtils.isEmpty(eventValuesJson)) {
            eventValues = BundleJsonUtils.jsonStringToMap(eventValuesJson);
        }
        AppsFlyerLib.getInstance().logEvent(appContext, eventName, eventValues);
    }

    public static void saveMediaSource(String mediaSource) {
        // Uses the same key getMediaSource reads, so the two must stay in step; the other save
        // methods pair with their getters the same way.
        PrefsStore.putPref(StringLookupB.decode(-1361504630809L), mediaSource);
    }

    public static void saveConversionPayload(String payload) {
        PrefsStore.putPref(StringLookupB.decode(-1133871364121L), payload);
    }

    public static void saveInstallData(String installData) {
        PrefsStore.putPref(StringLookupB.decode(-1262720383001L), installData);
    }
}
