/*
 * Bridge handler with one method that passes three string parameters to ShareHelper.shareText and
 * returns its boolean result under a fixed key.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.util.ShareHelper;

import org.json.JSONObject;

public class StringCheckPlugin extends BridgeHandler {

    @Override
    public String getName() {
        return S(-7297149433881L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case -1787969139:
                if (request.method.equals(S(-7322919237657L))) {
                    // Absent parameters arrive as empty strings from optString, not null; how they
                    // are used depends on ShareHelper.
                    boolean ret = ShareHelper.shareText(
                            request.params.optString(S(-7370163877913L)),
                            request.params.optString(S(-7421703485465L)),
                            request.params.optString(S(-7507602831385L))
                    );
                    return JsonResponse.newBuilder()
                            .putObject(S(-7554847471641L), ret)
                            .build();
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

}
