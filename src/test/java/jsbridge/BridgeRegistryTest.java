/*
 * Tests BridgeRegistry's static dispatch. A sync call returns JSON with a code and optional data,
 * an async call answers its callback id with a script, and callbacks pass only while enabled and
 * with an event name. A taken name is refused, messages that are not JSON objects throw, and
 * JsonResponse drops nulls. The registry is static for the whole run, so setUp registers
 * EchoHandler once and tolerates the refusal on every later test.
 */
package jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import app.main.TestHost;
import app.text.StringLookupD;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeRegistryTest {

    /** Answers a sync call with its params, and an async one with a response of them. */
    static class EchoHandler extends BridgeHandler {
        @Override
        public String getName() {
            return "test.echo";
        }

        @Override
        public JSONObject handle(BridgeRequest request) {
            return request.params;
        }

        @Override
        public void execute(BridgeRequest request) {
            // Code 1 with the params as data, which invoke turns into the callback script.
            BridgeRegistry.sendResponse(request, 1, request.params);
        }
    }

    /**
     * A module that is always registered, used to hit an unknown method (-2) instead of an unknown
     * module (-1).
     */
    private final String gameControl = new GameControlHandler().getName();
    /**
     * {"level":7} is echoed back as data.
     */
    private final JSONObject params = new JSONObject(Collections.singletonMap("level", 7));

    @Before
    public void setUp() {
        // registerHandler throws on a name that is already taken, as
        // secondHandlerUnderATakenNameIsRefused shows.
        try {
            BridgeRegistry.registerHandler(new EchoHandler());
        } catch (Exception alreadyRegistered) {
            // static: registered by an earlier test of this run
        }
        // Reset here because callbacksReachJsOnlyWhileEnabledAndWithAnEventName switches the
        // static flag off.
        BridgeRegistry.enabled = true;
        ShadowLog.clear();
    }

    private static JSONObject invokeSync(String module, String method, JSONObject params) throws Exception {
        return new JSONObject(BridgeRegistry.invokeSync(TestHost.message(module, method, params, null)));
    }

    @Test
    public void invokeSyncAnswersCodeAndData() throws Exception {
        String code = StringLookupD.decode(-304942675993L);
        String data = StringLookupD.decode(-335007447065L);
        // Echo with params gives {code:1, data:{"level":7}}, and null params leaves the data key
        // out. An unknown module gives -1, and a known module with an unknown method gives -2. The
        // toString comparison is sensitive to key order.
        assertEquals(new JSONObject().put(code, 1).put(data, params).toString(),
                invokeSync("test.echo", "any", params).toString());
        assertEquals(new JSONObject().put(code, 1).toString(), invokeSync("test.echo", "any", null).toString());
        assertEquals(new JSONObject().put(code, -1).toString(), invokeSync("no.such.module", "any", params).toString());
        assertEquals(new JSONObject().put(code, -2).toString(), invokeSync(gameControl, "no.such.method", params).toString());
    }

    @Test
    public void invokeAnswersTheCallbackIdWithResponseOrErrorCode() throws Exception {
        // Each call answers later through a script named by its callback id, so the three replies
        // come in call order once scripts() drains the queues.
        BridgeRegistry.invoke(TestHost.message("test.echo", "any", params, "cb1"));
        BridgeRegistry.invoke(TestHost.message("no.such.module", "any", params, "cb2"));
        BridgeRegistry.invoke(TestHost.message(gameControl, "any", params, "cb3"));

        assertEquals(Arrays.asList(
                TestHost.script("cb1", new JSONObject().put(StringLookupD.decode(-506806138905L), 1)
                        .put(StringLookupD.decode(-536870909977L), params)),
                TestHost.script("cb2", new JSONObject().put(StringLookupD.decode(-386547054617L), -1)),
                TestHost.script("cb3", new JSONObject().put(StringLookupD.decode(-416611825689L), -2))
        ), TestHost.scripts());
    }

    @Test
    public void callbacksReachJsOnlyWhileEnabledAndWithAnEventName() throws Exception {
        // While disabled, both kinds of callback are dropped.
        BridgeRegistry.enabled = false;
        BridgeRegistry.sendCallback("off");
        BridgeRegistry.sendCallbackWithData("off", params);
        BridgeRegistry.enabled = true;
        // A blank event " " is dropped just as an empty one is.
        BridgeRegistry.sendCallback(" ");
        BridgeRegistry.sendCallbackWithData("", params);
        BridgeRegistry.sendCallback("on");
        // Null data falls back to the script form without data.
        BridgeRegistry.sendCallbackWithData("noData", null);
        BridgeRegistry.sendCallbackWithData("data", params);

        assertEquals(Arrays.asList(TestHost.script("on"), TestHost.script("noData"), TestHost.script("data", params)),
                TestHost.scripts());
    }

    @Test
    public void secondHandlerUnderATakenNameIsRefused() throws Exception {
        // The anonymous subclass keeps the name "test.echo", so registering it collides with the
        // echo handler from setUp.
        EchoHandler second = new EchoHandler() {
            @Override
            public JSONObject handle(BridgeRequest request) {
                return new JSONObject();
            }
        };
        assertThrows(Exception.class, () -> BridgeRegistry.registerHandler(second));
        // The first handler still answers with the echoed params, so the refused one replaced
        // nothing.
        assertEquals(params.toString(),
                invokeSync("test.echo", "any", params).getJSONObject(StringLookupD.decode(-335007447065L)).toString());
    }

    @Test
    public void malformedMessageThrowsAndMissingFieldsGetDefaults() {
        assertThrows(JSONException.class, () -> BridgeRegistry.invokeSync("not json"));
        // A JSON array throws as well: a message must be a JSON object.
        assertThrows(JSONException.class, () -> BridgeRegistry.invoke("[]"));

        // Missing module and method become "", params stays null, and callbackId gets a default
        // value.
        BridgeRequest request = new BridgeRequest("{}");
        assertEquals("", request.module);
        assertEquals("", request.method);
        assertNull(request.params);
        assertEquals(StringLookupD.decode(-923417966617L), request.callbackId);
    }

    @Test
    public void jsonResponseLeavesOutNullsAndLogsValuesThatFail() {
        // Null values are skipped. NaN is rejected by org.json, and that failure is logged and its
        // key left out, so only "d" remains.
        JSONObject json = JsonResponse.newBuilder().putObject("a", null).putString("b", null)
                .putObject("c", Double.NaN).putString("d", "x").build();
        assertEquals("{\"d\":\"x\"}", json.toString());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("JSONException")));
    }
}
