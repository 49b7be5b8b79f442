/*
 * Bridge handler with two network queries: a connectivity boolean and a network-type string. Both
 * come from NetworkTypeHelper with the application context from AppHelper and are returned under
 * fixed keys from the string table.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.main.AppHelper;
import app.util.NetworkTypeHelper;

import org.json.JSONObject;

public class NetworkPlugin extends BridgeHandler {

    @Override
    public String getName() {
        return S(-7056631265305L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case -1890316748:
                if (request.method.equals(S(-7090991003673L))) {
                    // AppHelper.getContext is null until AppHelper.init has run, and both cases
                    // depend on it.
                    return JsonResponse.newBuilder()
                            .putObject(S(-7219840022553L), NetworkTypeHelper.isNetworkConnected(AppHelper.getContext()))
                            .build();
                }
                break;
            case 255267060:
                if (request.method.equals(S(-7146825578521L))) {
                    return JsonResponse.newBuilder()
                            .putString(S(-7275674597401L), NetworkTypeHelper.getNetworkType(AppHelper.getContext()))
                            .build();
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

}
