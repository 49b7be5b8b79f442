/*
 * Stores the application context, installs a logger whose output is gated by a debug flag, and
 * starts fetching the advertising id and app set id. The device plugins read these later through
 * getContext and the helper classes, so init must run before them, because getContext returns null
 * until then.
 */
package app.main;

import android.app.Activity;
import android.content.Context;

import com.cocos.lib.GlobalObject;

import app.log.ForwardingLogger;
import app.log.LogFormat;
import app.log.Logger;
import app.util.AdvertisingIdHelper;
import app.util.AppSetIdHelper;

/**
 *
 * 程序内初始化调用helper
 *
 */
public class AppHelper {

    private static Context appContext;

    public static void init(Context context, boolean isDebug, String logTag) {
        // Keeps the application context rather than the argument, so the passed activity or
        // service is not held.
        appContext = context.getApplicationContext();

        Logger.plant(new ForwardingLogger(
                LogFormat.newBuilder()
                        .showThreadInfo(false)
                        .methodOffset(0)
                        .methodCount(5)
                        .tag(logTag)
                        .build()
        ) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Every priority and tag is gated by the single flag captured from init.
                return isDebug;
            }
        });
        // 获取广告ID
        AdvertisingIdHelper.fetchAdvertisingId(appContext);
        // 获取AppSetId
        AppSetIdHelper.fetchAppSetId(appContext);
    }

    public static Activity getActivity() {
        // Returns whatever activity GlobalObject holds, which can be null.
        return GlobalObject.getActivity();
    }

    public static Context getContext() {
        return appContext;
    }

}
