/*
 * Tests read these logged scripts back.
 */
package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's JS bridge (the engine is not part of this project): there is no
 * JS engine here, so it logs the script that the engine would evaluate.
 */
public class CocosJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("CocosJavascriptJavaBridge", script);
    }
}
