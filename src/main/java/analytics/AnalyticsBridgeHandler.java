/*
 * Answers synchronous bridge calls for attribution data by matching request.method against
 * looked-up names. For most matches it returns a JSON object keyed by the method name, holding a
 * value read from AppsFlyerTracker; one match instead forwards an event to AppsFlyerTracker. Any
 * method it does not match falls through to BridgeHandler.handle, which throws BridgeException, so
 * BridgeRegistry.invokeSync reports code -2 for it.
 */
package analytics;

import app.text.StringLookupB;
import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import org.json.JSONObject;

public class AnalyticsBridgeHandler extends BridgeHandler {

    @Override
    public String getName() {
        // BridgeRegistry.registerHandler stores the handler under this name, and a request's
        // module field must equal it to reach this class.
        return StringLookupB.decode(-3062311680025L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        String method = request.method;
        // 先按方法名的哈希分派, 再用 equals 确认
        switch (method.hashCode()) {
            case -39430795:
                if (method.equals(StringLookupB.decode(-3135326124057L))) {
                    // putString skips null values, so if the tracker returns null the reply is an
                    // empty JSON object rather than one with a null entry.
                    return JsonResponse.newBuilder()
                            .putString(request.method, AppsFlyerTracker.getInstallData())
                            .build();
                }
                break;
            case -1420794570:
                if (method.equals(StringLookupB.decode(-3105261352985L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, AppsFlyerTracker.getAppsFlyerUid())
                            .build();
                }
                break;
            case -1124532246:
                if (method.equals(StringLookupB.decode(-3178275797017L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, AppsFlyerTracker.getMediaSource())
                            .build();
                }
                break;
            case -813943237:
                if (method.equals(StringLookupB.decode(-3229815404569L))) {
                    return JsonResponse.newBuilder()
                            .putString(request.method, AppsFlyerTracker.getConversionPayload())
                            .build();
                }
                break;
            case -2012875297:
                if (method.equals(StringLookupB.decode(-3285649979417L))) {
                    // Both fields are read with optString, so a missing key gives an empty string,
                    // and an empty eventValuesJson makes logEventWithJson send the event with no
                    // value map.
                    String eventName = request.params.optString(StringLookupB.decode(-3328599652377L));
                    String eventValuesJson = request.params.optString(StringLookupB.decode(-3375844292633L));
                    AppsFlyerTracker.logEventWithJson(eventName, eventValuesJson);
                    // Returning null makes invokeSync reply with only code 1 and no data entry.
                    return null;
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }
}
