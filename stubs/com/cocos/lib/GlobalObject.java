/*
 * Holds one static activity, with no checks.
 */
package com.cocos.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's GlobalObject (the engine is not part of this project): holds the
 * engine's current activity, which the game activity sets when it is created.
 */
public class GlobalObject {

    private static Activity activity;

    public static void setActivity(Activity activity) {
        GlobalObject.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
