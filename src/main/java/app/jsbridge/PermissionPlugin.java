/*
 * Bridge handler for runtime permissions: check whether one is granted, request one, and ask
 * whether a rationale should be shown. Check and rationale answer at once with a boolean. A
 * request answers nothing directly; the host activity must forward its result to
 * onRequestPermissionsResult, which sends script a callback mapping each permission name to
 * whether it was granted. The static helpers can also be used outside the bridge.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRegistry;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.log.Logger;
import app.main.AppHelper;

import org.json.JSONObject;

public class PermissionPlugin extends BridgeHandler {

    private static final String TAG = S(-9689446217753L);

    // The request code that requestPermission passes and onRequestPermissionsResult answers.
    private static final int REQUEST_CODE = 8888;

    @Override
    public String getName() {
        return S(-9118215567385L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case -923640350:
                if (request.method.equals(S(-9165460207641L))) {
                    boolean allow = false;
                    // AppHelper.getActivity delegates to GlobalObject, so this is the same
                    // activity the other plugins use.
                    Activity activity = AppHelper.getActivity();
                    if (activity != null) {
                        String permission = request.params.optString(S(-9487582754841L));
                        // With no activity, allow stays false, the same as a denied permission.
                        allow = checkPermission(activity, permission);
                    }
                    return JsonResponse.newBuilder()
                            .putObject(S(-9534827395097L), allow)
                            .build();
                }
                break;
            case 746581438:
                if (request.method.equals(S(-9410273343513L))) {
                    Activity activity = AppHelper.getActivity();
                    if (activity != null) {
                        String permission = request.params.optString(S(-9642201577497L));
                        // The outcome arrives later through onRequestPermissionsResult, and script
                        // gets null now.
                        requestPermission(activity, permission);
                    }
                    return null;
                }
                break;
            case -1017315255:
                if (request.method.equals(S(-9251359553561L))) {
                    boolean show = false;
                    Activity activity = AppHelper.getActivity();
                    if (activity != null) {
                        String permission = request.params.optString(S(-9564892166169L));
                        // With no activity, the answer is false.
                        show = shouldShowRationale(activity, permission);
                    }
                    return JsonResponse.newBuilder()
                            .putObject(S(-9612136806425L), show)
                            .build();
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

    // 处理权限请求结果
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android passes empty arrays when the permission dialog is interrupted, and then no
        // callback is sent.
        if (requestCode == REQUEST_CODE && permissions.length > 0) {
            JsonResponse.Builder builder = JsonResponse.newBuilder();
            for (int i = 0; i < permissions.length; i++) {
                // grantResults is read at the same index as permissions, so the two arrays are
                // taken as parallel.
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                Logger.info(S(-8740258445337L), permissions[i], granted);
                // Keys are permission names, so a name repeated in the arrays keeps only its last
                // result.
                builder.putObject(permissions[i], granted);
            }
            // 回调给JS
            BridgeRegistry.sendCallbackWithData(
                    S(-8916352104473L),
                    builder.build()
            );
        }
    }

    public static boolean shouldShowRationale(Activity activity, String permissionName) {
        // Android returns true only after an earlier denial when the user may still be asked
        // again; it returns false before the first request.
        boolean ret = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
        Logger.info(S(-8448200669209L), permissionName, ret);
        return ret;
    }

    public static boolean checkPermission(Context context, String permissionName) {
        int permission = ContextCompat.checkSelfPermission(context, permissionName);
        boolean hasPermission = permission == PackageManager.PERMISSION_GRANTED;
        Logger.info(S(-8272107010073L), permissionName, hasPermission);
        return hasPermission;
    }

    public static void requestPermission(Activity activity, String permissionName) {
        // Always requests one permission, so the result callback normally carries a single entry.
        activity.requestPermissions(
                new String[]{ permissionName },
                REQUEST_CODE
        );
    }

}
