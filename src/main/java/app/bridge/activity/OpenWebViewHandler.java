/*
 * Bridge handler that, for one method name, reads a URL and a screen type from the request
 * parameters and hands them to WebViewLauncher; any other method falls through to the
 * BridgeHandler default handling.
 */
package app.bridge.activity;

import com.cocos.lib.GlobalObject;

import app.text.StringTable;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;

import org.json.JSONObject;

public class OpenWebViewHandler extends BridgeHandler {

    @Override
    public String getName() {
        return StringTable.lookup(-652835026969L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        String method = request.method;
        if (!method.equals(StringTable.lookup(-687194765337L))) {
            return super.handle(request);
        }
        String url = request.params.optString(StringTable.lookup(-708669601817L));
        // The type defaults to 1 when it is absent or not an int, and WebViewLauncher maps 1 to
        // portrait.
        int type = request.params.optInt(StringTable.lookup(-725849471001L), 1);
        WebViewLauncher.open(GlobalObject.getActivity(), url, type);
        // Returns null at once, because the page is opened later on the UI thread.
        return null;
    }
}
