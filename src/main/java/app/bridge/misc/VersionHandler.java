/*
 * Bridge handler that supplies only its name, read from StringLookupC.
 */
package app.bridge.misc;

import app.text.StringLookupC;

import jsbridge.BridgeHandler;

public class VersionHandler extends BridgeHandler {

    @Override
    public String getName() {
        return StringLookupC.decode(-4294965273L);
    }
}
