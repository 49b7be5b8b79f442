/*
 * Bridge handler that supplies only its name, read from StringLookupF, and passes every request
 * unchanged to the BridgeHandler default.
 */
package app.bridge.handler;

import app.text.StringLookupF;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;

import org.json.JSONObject;

public class IdHandler extends BridgeHandler {

    @Override
    public String getName() {
        return StringLookupF.decode(-4294965273L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        return super.handle(request);
    }
}
