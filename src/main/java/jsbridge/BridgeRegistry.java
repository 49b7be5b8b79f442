/*
 * Routes messages from the JS side to handlers registered by name and sends results back as
 * scripts evaluated on the Cocos game thread. invoke finds the handler by the request's module and
 * calls execute, replying itself only on failure: -1 for a missing handler, -2 for
 * BridgeException. invokeSync calls handle and returns a JSON string with code 1, -1 or -2 plus
 * any data. Every outgoing callback passes through sendCallback or sendCallbackWithData and is
 * dropped while enabled is false, a flag GameControlHandler sets.
 */
package jsbridge;

import app.text.StringLookupD;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BridgeRegistry {

    /**
     * Plain HashMap keyed by getName(); registration and lookup are not synchronized, so both
     * should happen on the same thread.
     */
    private final static Map<String, BridgeHandler> handlers = new HashMap<>();

    // 为 false 时不向 JS 侧发送回调
    public static boolean enabled;

    private static class EvalScriptTask implements Runnable {

        private final String eventName;
        private final String data;

        EvalScriptTask(String eventName) {
            this(eventName, null);
        }

        EvalScriptTask(String eventName, String data) {
            this.eventName = eventName;
            this.data = data;
        }

        @Override
        public void run() {
            // A blank event name produces no script at all.
            if (eventName == null || eventName.trim().isEmpty()) {
                return;
            }
            String script;
            // Blank data selects the one-argument format, so the script is built from the event
            // name alone.
            if (data == null || data.trim().isEmpty()) {
                script = String.format(Locale.US, StringLookupD.decode(-562640713753L), eventName);
            } else {
                script = String.format(Locale.US, StringLookupD.decode(-665719928857L), eventName, data);
            }
            try {
                // Exceptions from evaluation are swallowed so one bad script does not break the
                // game-thread task.
                CocosJavascriptJavaBridge.evalString(script);
            } catch (Exception ignored) {
            }
        }
    }

    public static void invoke(String messageText) {
        BridgeRequest request = new BridgeRequest(messageText);
        try {
            BridgeHandler handler = handlers.get(request.module);
            if (handler == null) {
                throw new HandlerNotFoundException();
            }
            handler.execute(request);
        } catch (HandlerNotFoundException e) {
            JSONObject data = JsonResponse.newBuilder().putObject(StringLookupD.decode(-386547054617L), -1).build();
            // Only failures are answered here; when execute succeeds, the handler must reply
            // itself, for example through sendResponse.
            sendCallbackWithData(request.callbackId, data);
        } catch (BridgeException e) {
            JSONObject data = JsonResponse.newBuilder().putObject(StringLookupD.decode(-416611825689L), -2).build();
            sendCallbackWithData(request.callbackId, data);
        }
    }

    public static String invokeSync(String messageText) {
        BridgeRequest request = new BridgeRequest(messageText);
        // Remains 1 only when handle returns without throwing.
        int code = 1;
        JSONObject data = null;
        try {
            BridgeHandler handler = handlers.get(request.module);
            if (handler == null) {
                throw new HandlerNotFoundException();
            }
            data = handler.handle(request);
        } catch (HandlerNotFoundException e) {
            code = -1;
        } catch (BridgeException e) {
            code = -2;
        }
        JsonResponse.Builder builder = JsonResponse.newBuilder();
        builder.putObject(StringLookupD.decode(-304942675993L), code);
        if (data != null) {
            builder.putObject(StringLookupD.decode(-335007447065L), data);
        }
        return builder.build().toString();
    }

    public static void registerHandler(BridgeHandler handler) throws Exception {
        // Names must be unique: a second handler with an existing name throws a plain Exception,
        // and the first stays registered.
        if (handlers.containsKey(handler.getName())) {
            throw new Exception();
        }
        BridgeRegistry.handlers.put(handler.getName(), handler);
    }

    public static void sendResponse(BridgeRequest request, int code, JSONObject data) {
        JsonResponse.Builder builder = JsonResponse.newBuilder();
        builder.putObject(StringLookupD.decode(-506806138905L), code);
        if (data != null) {
            builder.putObject(StringLookupD.decode(-536870909977L), data);
        }
        // The request's callbackId is used as the event name of the script.
        sendCallbackWithData(request.callbackId, builder.build());
    }

    /**
     * <p> 在游戏线程上执行 JS 回调 </p>
     */
    public static void sendCallback(String eventName) {
        if (enabled) {
            CocosHelper.runOnGameThread(new EvalScriptTask(eventName));
        }
    }

    public static void sendCallbackWithData(String eventName, JSONObject data) {
        if (enabled) {
            CocosHelper.runOnGameThread(new EvalScriptTask(eventName, data == null ? null : data.toString()));
        }
    }

}
