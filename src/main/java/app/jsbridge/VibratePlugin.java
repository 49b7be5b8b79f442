/*
 * Bridge handler that vibrates the device for a duration read from the request, using the
 * application context's Vibrator service.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.os.Vibrator;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;

import app.main.AppHelper;

import org.json.JSONObject;

public class VibratePlugin extends BridgeHandler {

    @Override
    public String getName() {
        return S(-6313601923097L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case 451310959:
                if (request.method.equals(S(-6352256628761L))) {
                    // optInt returns 0 when the parameter is absent or not numeric.
                    int time = request.params.optInt(S(-6386616367129L));
                    vibrate(time);
                    return null;
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

    public void vibrate(int time) {
        // A null context throws here if AppHelper.init has not run.
        Vibrator vibrator = (Vibrator) AppHelper.getContext().getSystemService(S(-6425271072793L));
        if (vibrator == null) {
            return;
        }
        // The int is widened to long and taken as milliseconds; Android requires the VIBRATE
        // permission for this call.
        vibrator.vibrate(time);
    }

}
