/*
 * Starts the process in a fixed order: AppHelper is set up with the debug flag and log tag from
 * resources, then the AppsFlyer tracker with its own debug flag and key, and then a fixed list of
 * bridge handlers is registered with BridgeRegistry. AppHelper comes first, so the steps after it,
 * including the registration message below, log through the tag it was given.
 */
package app.main;

import android.app.Application;

import analytics.AnalyticsBridgeHandler;
import analytics.AppsFlyerTracker;
import app.bridge.activity.OpenWebViewHandler;
import app.bridge.handler.IdHandler;
import app.bridge.handler.NameHandler;
import app.bridge.handler.ShowHandler;
import app.bridge.misc.VersionHandler;
import app.jsbridge.AppLaunchPlugin;
import app.jsbridge.ClipboardPlugin;
import app.jsbridge.DeviceInfoPlugin;
import app.jsbridge.ImagePickPlugin;
import app.jsbridge.LifecyclePlugin;
import app.jsbridge.NetworkPlugin;
import app.jsbridge.OrientationPlugin;
import app.jsbridge.PermissionPlugin;
import app.jsbridge.StringCheckPlugin;
import app.jsbridge.TelephonyPlugin;
import app.jsbridge.VibratePlugin;
import app.log.Logger;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRegistry;
import jsbridge.GameControlHandler;

/**
 * Starts the app: AppHelper first, then AppsFlyer, then every bridge handler.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.init(this, getResources().getBoolean(R.bool.is_debug), getString(R.string.log_tag));
        AppsFlyerTracker.initAppsFlyer(this, getResources().getBoolean(R.bool.appsflyer_debug_log),
                getString(R.string.appsflyer_dev_key));
        // Handlers are registered in array order; LifecyclePlugin gets the application and
        // GameActivity.class, and the tests show that only that activity's lifecycle reaches JS.
        BridgeHandler[] handlers = {
                new GameControlHandler(), new AnalyticsBridgeHandler(), new OpenWebViewHandler(),
                new IdHandler(), new NameHandler(), new ShowHandler(), new VersionHandler(),
                new AppLaunchPlugin(), new ClipboardPlugin(), new DeviceInfoPlugin(), new ImagePickPlugin(),
                new LifecyclePlugin(this, GameActivity.class), new NetworkPlugin(), new OrientationPlugin(),
                new PermissionPlugin(), new StringCheckPlugin(), new TelephonyPlugin(), new VibratePlugin()
        };
        for (BridgeHandler handler : handlers) {
            // A failing registration is caught for each handler on its own, so the handlers after
            // it still register; the log names the handler's class and its name.
            try {
                BridgeRegistry.registerHandler(handler);
            } catch (Exception e) {
                Logger.error("%s not registered: the name %s is taken",
                        handler.getClass().getSimpleName(), handler.getName());
            }
        }
    }
}
