/*
 * Bridge handler that follows one activity class through application lifecycle callbacks. For
 * activities of the given class, the registered callbacks keep a weak reference when one is
 * created and send script a callback when it starts and when it stops; the other callbacks do
 * nothing. The launch-info method reads the referenced activity's intent and returns its data
 * string and extras as JSON, or an empty response when no such activity is held.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRegistry;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.util.BundleJsonUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class LifecyclePlugin extends BridgeHandler {

    /**
     * Weak, so holding it does not keep a destroyed activity alive; it is replaced each time a
     * matching activity is created.
     */
    WeakReference<Activity> activityRef;

    /**
     * Must be built before the tracked activity is created, because registering callbacks does not
     * replay earlier events; activityRef stays null until the next matching creation.
     */
    public LifecyclePlugin(Application application, Class<?> cls) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // isInstance also matches subclasses of cls.
                if (cls.isInstance(activity)) {
                    if (activityRef != null) {
                        // Clears the old reference before replacing it, so it no longer points at
                        // the earlier activity.
                        activityRef.clear();
                    }
                    activityRef = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (cls.isInstance(activity)) {
                    BridgeRegistry.sendCallback(S(-8100308318233L));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (cls.isInstance(activity)) {

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (cls.isInstance(activity)) {

                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (cls.isInstance(activity)) {
                    BridgeRegistry.sendCallback(S(-8186207664153L));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (cls.isInstance(activity)) {

                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (cls.isInstance(activity)) {

                }
            }
        });
    }

    @Override
    public String getName() {
        return S(-5226975197209L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case 896915365:
                if (request.method.equals(S(-5269924870169L))) {
                    return getLaunchInfo();
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

    private JSONObject getLaunchInfo() {
        JsonResponse.Builder builder = JsonResponse.newBuilder();
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                Intent intent = activity.getIntent();
                // getDataString is null when the intent has no data URI; isEmpty treats null and
                // "" alike.
                String dataString = intent.getDataString();
                // Deeplink
                if (!TextUtils.isEmpty(dataString)) {
                    builder.putString(S(-5317169510425L), dataString);
                }
                // Bundle
                JSONObject bundleJson = BundleJsonUtils.bundleToJson(intent.getExtras());
                if (bundleJson != null) {
                    builder.putObject(S(-5334349379609L), bundleJson);
                }
            }
        }
        // With no held activity this builds an empty response rather than null.
        return builder.build();
    }

}
