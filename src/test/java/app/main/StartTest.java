/*
 * Checks under Robolectric that starting the app registers every bridge handler and that
 * GameActivity passes its results on to JS. The first test reads the registry's private static map
 * by reflection and probes each module with an empty method name. The second test drives
 * onActivityResult and onRequestPermissionsResult, then compares the scripts that TestHost.scripts
 * collects. BridgeRegistry's map and its enabled flag are static, so they carry over between
 * tests.
 */
package app.main;

import static app.text.StringTable.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.cocos.lib.GlobalObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import analytics.AnalyticsBridgeHandler;
import app.bridge.activity.OpenWebViewHandler;
import app.bridge.handler.IdHandler;
import app.bridge.handler.NameHandler;
import app.bridge.handler.ShowHandler;
import app.bridge.misc.VersionHandler;
import app.jsbridge.AppLaunchPlugin;
import app.jsbridge.ClipboardPlugin;
import app.jsbridge.DeviceInfoPlugin;
import app.jsbridge.ImagePickPlugin;
import app.jsbridge.LifecyclePlugin;
import app.jsbridge.NetworkPlugin;
import app.jsbridge.OrientationPlugin;
import app.jsbridge.PermissionPlugin;
import app.jsbridge.StringCheckPlugin;
import app.jsbridge.TelephonyPlugin;
import app.jsbridge.VibratePlugin;
import app.text.StringLookupD;
import app.text.StringTable;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRegistry;
import jsbridge.GameControlHandler;
import jsbridge.JsonResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startRegistersEveryHandlerAndSetsTheGameActivity() throws Exception {
        // Asserted before any activity is built, so the context must already be set by application
        // startup and not by GameActivity.
        assertSame(RuntimeEnvironment.getApplication(), AppHelper.getContext());
        // setup() drives create, start and resume, and by then the activity has been stored in the
        // GlobalObject stub.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(game, GlobalObject.getActivity());

        // These fresh instances only supply names and classes and are never registered, so the
        // check below compares classes, not instances.
        BridgeHandler[] handlers = {
                new GameControlHandler(), new AnalyticsBridgeHandler(), new OpenWebViewHandler(),
                new IdHandler(), new NameHandler(), new ShowHandler(), new VersionHandler(),
                new AppLaunchPlugin(), new ClipboardPlugin(), new DeviceInfoPlugin(), new ImagePickPlugin(),
                new LifecyclePlugin(RuntimeEnvironment.getApplication(), GameActivity.class), new NetworkPlugin(),
                new OrientationPlugin(), new PermissionPlugin(), new StringCheckPlugin(), new TelephonyPlugin(),
                new VibratePlugin()
        };
        // The field is read with get(null), so it is a static map from module name to registered
        // handler.
        Field registry = BridgeRegistry.class.getDeclaredField("handlers");
        registry.setAccessible(true);
        // A handler whose name was taken by another class would fail the class check, and a
        // missing one would throw a NullPointerException on getClass.
        for (BridgeHandler handler : handlers) {
            // its name is its own: the start refused none of its handlers
            assertSame(handler.getClass(), ((Map<?, ?>) registry.get(null)).get(handler.getName()).getClass());
            // -2, not -1: the module is registered and rejects a method that it does not have
            JSONObject answer = new JSONObject(BridgeRegistry.invokeSync(TestHost.message(handler.getName(), "", null, null)));
            // The message has an empty method name and no params or callback id. The key is the
            // one BridgeRegistryTest calls code, and the class name labels the failing handler.
            assertEquals(handler.getClass().getName(), -2, answer.getInt(StringLookupD.decode(-304942675993L)));
        }
    }

    @Test
    public void gameActivityTellsJsOfItsStartAndHandsResultsOn() throws Exception {
        // Callbacks reach the engine only while this static flag is true, as BridgeRegistryTest
        // shows.
        BridgeRegistry.enabled = true;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Startup yields exactly one script: a callback without data.
        assertEquals(Arrays.asList(TestHost.script(S(-8100308318233L))), TestHost.scripts());
        // scripts() returns the whole log for its tag, so clearing it here leaves only the scripts
        // that follow.
        ShadowLog.clear();

        // Request 1000 is the code the web view screen is started with. Its script is the same
        // event WebViewScreenTest expects after RESULT_CANCELED, so RESULT_OK here gives no
        // different answer.
        game.onActivityResult(2002, Activity.RESULT_CANCELED, null);
        game.onActivityResult(1000, Activity.RESULT_OK, null);
        game.onRequestPermissionsResult(8888, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Order follows the calls: 2002 cancelled gives data with -1, 1000 gives the bare event,
        // and 8888 gives a map from permission to granted (CAMERA to true).
        assertEquals(Arrays.asList(
                TestHost.script(S(-10295036606489L), JsonResponse.newBuilder().putObject(S(-10445360461849L), -1).build()),
                TestHost.script(StringTable.lookup(-777389078553L)),
                TestHost.script(S(-8916352104473L), new JSONObject().put("android.permission.CAMERA", true))
        ), TestHost.scripts());
    }
}
