/*
 * Hosts the Cocos engine and registers itself with GlobalObject on creation. Both result callbacks
 * pass every request code, unfiltered, to the bridge modules, so each module has to ignore codes
 * that are not its own.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.GlobalObject;

import app.bridge.activity.WebViewLauncher;
import app.jsbridge.ImagePickPlugin;
import app.jsbridge.PermissionPlugin;

/**
 * The game's activity, where the engine draws the game; it hands results on to the bridge modules.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the engine's global holds this activity from creation on.
        GlobalObject.setActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picker and WebViewLauncher get the same result, in that order.
        ImagePickPlugin.onActivityResult(requestCode, resultCode, data);
        WebViewLauncher.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach PermissionPlugin only after the framework's own handling.
        PermissionPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
