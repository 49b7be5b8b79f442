/*
 * Checks bridge modules against a GameActivity started through Robolectric: lifecycle notices, the
 * permission check, request and result, and image pick results. Each test begins with the registry
 * enabled, start-up's queued work settled and the log cleared. Expected scripts are built with
 * TestHost.script from StringTable keys and compared with what TestHost.scripts() collected.
 */
package app.jsbridge;

import static app.text.StringTable.S;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import app.main.GameActivity;
import app.main.TestHost;
import jsbridge.BridgeRegistry;
import jsbridge.JsonResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<GameActivity> game;

    @Before
    public void startGame() throws Exception {
        BridgeRegistry.enabled = true;
        game = Robolectric.buildActivity(GameActivity.class).setup();
        TestHost.scripts();
        ShadowLog.clear();
    }

    @Test
    public void lifecycleTellsJsOfTheGameActivityOnly() throws Exception {
        // A plain Activity's pause and stop add no script; the game's pause, stop and start give
        // exactly two scripts, in the order of the two keys.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        game.pause().stop();
        game.start();
        assertEquals(Arrays.asList(TestHost.script(S(-8186207664153L)), TestHost.script(S(-8100308318233L))),
                TestHost.scripts());
    }

    @Test
    public void permissionCheckRequestAndResult() throws Exception {
        String camera = Manifest.permission.CAMERA;
        GameActivity activity = game.get();
        // The permission check is false until the shadow application grants the permission, and a
        // granted permission needs no rationale.
        assertFalse(PermissionPlugin.checkPermission(activity, camera));
        shadowOf(activity.getApplication()).grantPermissions(camera);
        assertTrue(PermissionPlugin.checkPermission(activity, camera));
        assertFalse(PermissionPlugin.shouldShowRationale(activity, camera));

        PermissionPlugin.requestPermission(activity, camera);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The plugin asks with request code 8888, and only results carrying that code are sent to
        // JS.
        assertEquals(8888, request.requestCode);
        assertArrayEquals(new String[]{camera}, request.requestedPermissions);

        // another request's result, and an interrupted one, are not passed on
        PermissionPlugin.onRequestPermissionsResult(7, new String[]{camera}, new int[]{PackageManager.PERMISSION_GRANTED});
        PermissionPlugin.onRequestPermissionsResult(8888, new String[0], new int[0]);
        // One result with two permissions gives one script whose JSON object maps each permission
        // to whether it was granted.
        PermissionPlugin.onRequestPermissionsResult(8888, new String[]{camera, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(TestHost.script(S(-8916352104473L),
                        new JSONObject().put(camera, true).put(Manifest.permission.RECORD_AUDIO, false))),
                TestHost.scripts());
    }

    /**
     * Matches error-level entries from any tag whose message contains the text.
     */
    private static boolean errorLoggedAbout(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.type == Log.ERROR && item.msg.contains(text));
    }

    @Test
    public void imagePickResultIsDecodedAndSentToJs() throws Exception {
        File image = folder.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File missing = new File(folder.getRoot(), "missing.png");

        // Request code 2002 with RESULT_OK and a readable file gives one script and logs no error
        // about its path.
        ImagePickPlugin.onActivityResult(2002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        List<String> scripts = TestHost.scripts();
        assertEquals(1, scripts.size());
        assertFalse(errorLoggedAbout(image.getPath()));

        // The missing file gives an error script holding -2 and an error log naming its path,
        // while code 2003 is ignored, so two scripts in all.
        ImagePickPlugin.onActivityResult(2002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        ImagePickPlugin.onActivityResult(2003, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Index 1 shows that TestHost.scripts() here returns both of this test's scripts, the
        // earlier one included.
        assertEquals(TestHost.script(S(-11188389804057L), JsonResponse.newBuilder().putObject(S(-11338713659417L), -2).build()),
                TestHost.scripts().get(1));
        assertEquals(2, TestHost.scripts().size());
        assertTrue(errorLoggedAbout(missing.getPath()));
    }
}
