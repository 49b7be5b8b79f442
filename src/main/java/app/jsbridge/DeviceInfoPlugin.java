/*
 * Bridge handler answering single-value device queries such as identifiers, model, brand, OS
 * version, display size, locale, SIM country and VPN state. Every matched method builds a response
 * whose only key is the method name itself, so script reads the value under the name it called.
 * Values come from helper classes, Build.VERSION, the default display, or the application context
 * held by AppHelper. AppHelper.init must have run first, because getContext is null until then and
 * the context-based cases would throw.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.main.AppHelper;
import app.util.AdvertisingIdHelper;
import app.util.AppSetIdHelper;
import app.util.DeviceInfoHelper;

import org.json.JSONObject;

public class DeviceInfoPlugin extends BridgeHandler {

    @Override
    public String getName() {
        return S(-6463925778457L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case 722989291:
                if (request.method.equals(S(-6854767802393L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, DeviceInfoHelper.getAndroidId(AppHelper.getContext()))
                            .build();
                }
                break;
            case 104069929:
                if (request.method.equals(S(-6519760353305L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, DeviceInfoHelper.getModel())
                            .build();
                }
                break;
            case 93997959:
                if (request.method.equals(S(-6493990549529L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, DeviceInfoHelper.getBrand())
                            .build();
                }
                break;
            case 534427195:
                if (request.method.equals(S(-6700148979737L))) {
                    return JsonResponse.newBuilder()
                            .putObject(request.method, Build.VERSION.SDK_INT)
                            .build();
                }
                break;
            case 534741721:
                if (request.method.equals(S(-6755983554585L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, Build.VERSION.RELEASE)
                            .build();
                }
                break;
            case 3227435:
                if (request.method.equals(S(-6833292965913L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, AppSetIdHelper.getAppSetId())
                            .build();
                }
                break;
            case 2989182:
                if (request.method.equals(S(-6811818129433L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, AdvertisingIdHelper.getAdvertisingId())
                            .build();
                }
                break;
            case 1204403290:
                if (request.method.equals(S(-6601364731929L))) {
                    // Height in pixels of the default display as this call reports it; it follows
                    // the current rotation, so height and width swap when orientation changes.
                    Display display = ((WindowManager) AppHelper.getContext().getSystemService(S(-7026566494233L))).getDefaultDisplay();
                    return JsonResponse.newBuilder()
                            .putObject(request.method, display.getHeight())
                            .build();
                }
                break;
            case -1332654029:
                if (request.method.equals(S(-6545530157081L))) {
                    // Width counterpart of the case above, read from the same default display.
                    Display display = ((WindowManager) AppHelper.getContext().getSystemService(S(-6996501723161L))).getDefaultDisplay();
                    return JsonResponse.newBuilder()
                            .putObject(request.method, display.getWidth())
                            .build();
                }
                break;
            case -1613589672:
                if (request.method.equals(S(-6661494274073L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, DeviceInfoHelper.getLocaleTag())
                            .build();
                }
                break;
            case -1476238244:
                if (request.method.equals(S(-6902012442649L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, DeviceInfoHelper.getSimCountryCode(AppHelper.getContext()).toLowerCase())
                            .build();
                }
                break;
            case -345882177:
                if (request.method.equals(S(-6953552050201L))) {
                    return JsonResponse.newBuilder()
                            .putObject(request.method, DeviceInfoHelper.isVpnConnected(AppHelper.getContext()))
                            .build();
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }
}
