/*
 * Bridge handler that sets the screen orientation of the current activity on the UI thread,
 * choosing landscape or portrait from a string parameter.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.content.pm.ActivityInfo;

import com.cocos.lib.GlobalObject;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;

import org.json.JSONObject;

public class OrientationPlugin extends BridgeHandler {

    @Override
    public String getName() {
        return S(-7572027340825L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case 311397747:
                if (request.method.equals(S(-7653631719449L))) {
                    final String orientation = request.params.optString(S(-7722351196185L));
                    // GlobalObject.getActivity is not null-checked here or inside the runnable, so
                    // this needs a live activity both when called and when the task runs.
                    GlobalObject.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // optString never returns null, so equals is safe; a value matching
                            // neither option leaves the orientation unchanged.
                            if (orientation.equals(S(-6231997544473L))) {
                                GlobalObject.getActivity().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                return;
                            }
                            if (orientation.equals(S(-6274947217433L))) {
                                GlobalObject.getActivity().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                return;
                            }

                        }
                    });
                    // Returns before the orientation change is applied on the UI thread.
                    return null;
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

}
