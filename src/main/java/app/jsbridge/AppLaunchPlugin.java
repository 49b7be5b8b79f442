/*
 * Bridge handler that lets script code start another installed app by package name, or hand a URL
 * to an intent whose action comes from the string table. Each method is picked by hash code and
 * then confirmed with equals. It takes the current activity from GlobalObject, starts the intent
 * in a new task, and answers with one boolean. A method that matches neither case goes to the base
 * handler.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cocos.lib.GlobalObject;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.log.Logger;

import org.json.JSONObject;

public class AppLaunchPlugin extends BridgeHandler {

    @Override
    public String getName() {
        return S(-9891309680665L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        // Switching on the hash code and then calling equals keeps string-switch speed. A
        // different name that happens to share the hash reaches break and then super.handle.
        switch (request.method.hashCode()) {
            case -504325460:
                if (request.method.equals(S(-9960029157401L))) {
                    Activity activity = GlobalObject.getActivity();
                    // Stays false when there is no activity, when the package has no launch
                    // intent, or when starting it throws.
                    boolean ret = false;
                    if (activity != null) {
                        String packageName = request.params.optString(S(-10153302685721L));
                        try {
                            PackageManager packageManager = activity.getPackageManager();

                            // 直接尝试获取该包名的启动意图
                            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                            // getLaunchIntentForPackage returns null for a package that is not
                            // installed or has no launcher entry, so the result stays false.
                            if (intent != null) {
                                // NEW_TASK makes the other app open in its own task instead of on
                                // top of this activity's stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                ret = true;
                            }
                        } catch (Exception e) {
                            Logger.error(S(-10170482554905L), e);
                        }
                    }
                    return JsonResponse.newBuilder()
                            .putObject(S(-10174777522201L), ret)
                            .build();
                }
                break;
            case -504306182:
                if (request.method.equals(S(-9921374451737L))) {
                    Activity activity = GlobalObject.getActivity();
                    // Starts true and is cleared only when there is no activity or startActivity
                    // throws. If no activity can handle the link, startActivity throws and the
                    // result becomes false, so true means some activity accepted the intent.
                    boolean ret = true;
                    if (activity != null) {
                        String url = request.params.optString(S(-9998683863065L));
                        try {
                            // Uri.parse(url)将字符串解析为Uri对象
                            Intent linkIntent = new Intent(S(-10015863732249L), Uri.parse(url));
                            linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(linkIntent);
                        } catch (Exception e) {
                            Logger.error(S(-10131827849241L), e);
                            ret = false;
                        }
                    } else {
                        ret = false;
                    }
                    return JsonResponse.newBuilder()
                            .putObject(S(-10136122816537L), ret)
                            .build();
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

}
