/*
 * Bridge handler for SIM and mobile-network queries, each read from the TelephonyManager of the
 * application context held by AppHelper. It reports whether a SIM is present, the SIM operator
 * code and name, and the registered network operator code and name, each under a fixed key.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.telephony.TelephonyManager;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.main.AppHelper;

import org.json.JSONObject;

public class TelephonyPlugin extends BridgeHandler {

    @Override
    public String getName() {
        return S(-5364414150681L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case 1765069181:
                if (request.method.equals(S(-5390183954457L))) {
                    // getContext is null until AppHelper.init runs, and then this line throws.
                    TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getContext().getSystemService(S(-5746666240025L));
                    int simState = telephonyManager.getSimState();
                    boolean ret;
                    switch (simState) {
                        // Absent and unknown both fall through to false; every other state counts
                        // as present, so a SIM that needs a PIN, for example, gives true.
                        case TelephonyManager.SIM_STATE_ABSENT:
                            // 未插入SIM卡
                        case TelephonyManager.SIM_STATE_UNKNOWN:
                            // SIM卡状态未知
                            ret = false;
                            break;
                        default:
                            ret = true;
                            break;
                    }
                    return JsonResponse.newBuilder()
                            .putObject(S(-5772436043801L), ret)
                            .build();
                }
                break;
            case 1903107852:
                if (request.method.equals(S(-5446018529305L))) {
                    TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getContext().getSystemService(S(-5828270618649L));
                    return JsonResponse.newBuilder()
                            .putString(S(-5854040422425L), telephonyManager.getSimOperator())
                            .build();
                }
                break;
            case 471112670:
                if (request.method.equals(S(-5501853104153L))) {
                    TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getContext().getSystemService(S(-5909874997273L));
                    return JsonResponse.newBuilder()
                            .putString(S(-5935644801049L), telephonyManager.getSimOperatorName())
                            .build();
                }
                break;
            case 1036358549:
                if (request.method.equals(S(-5579162515481L))) {
                    TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getContext().getSystemService(S(-6012954212377L));
                    // This is the network the device is registered on, which can differ from the
                    // SIM operator while roaming.
                    return JsonResponse.newBuilder()
                            .putString(S(-6038724016153L), telephonyManager.getNetworkOperator())
                            .build();
                }
                break;
            case 1903072501:
                if (request.method.equals(S(-5652176959513L))) {
                    TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getContext().getSystemService(S(-6111738460185L));
                    // The display name of the registered network, the counterpart of the SIM
                    // operator name.
                    return JsonResponse.newBuilder()
                            .putString(S(-6137508263961L), telephonyManager.getNetworkOperatorName())
                            .build();
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

}
