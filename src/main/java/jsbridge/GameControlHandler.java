/*
 * Synchronous control module: two methods set BridgeRegistry.enabled, which gates every callback
 * to JS, and a third finishes the current Cocos activity. Each match returns null, so invokeSync
 * replies with code 1 alone. Unmatched methods fall through to BridgeHandler.handle and raise
 * BridgeException.
 */
package jsbridge;

import android.app.Activity;

import app.text.StringLookupD;

import com.cocos.lib.GlobalObject;

import org.json.JSONObject;

public class GameControlHandler extends BridgeHandler {

    @Override
    public String getName() {
        return StringLookupD.decode(-4294965273L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        String method = request.method;
        // 先按方法名的哈希分派, 再用 equals 确认
        switch (method.hashCode()) {
            case -1909251676:
                if (method.equals(StringLookupD.decode(-68719474713L))) {
                    // With no params the flag is turned off; with params it takes the boolean
                    // field, and a missing field also gives false.
                    if (request.params == null) {
                        BridgeRegistry.enabled = false;
                        return null;
                    }

                    BridgeRegistry.enabled = request.params.optBoolean(StringLookupD.decode(-163208755225L), false);
                    return null;
                }
                break;
            case -1897185151:
                if (method.equals(StringLookupD.decode(-34359736345L))) {
                    // Turns callbacks on with no check of params.
                    BridgeRegistry.enabled = true;
                    return null;
                }
                break;
            case -1369944461:
                if (method.equals(StringLookupD.decode(-120259082265L))) {
                    Activity activity = GlobalObject.getActivity();
                    // When there is no activity the call still succeeds and returns null.
                    if (activity != null) {
                        activity.finish();
                    }
                    return null;
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }
}
