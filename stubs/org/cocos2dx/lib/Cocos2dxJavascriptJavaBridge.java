package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's script bridge. There is no script engine here: the script it is handed
 * is logged under the tag "evalString", so a run can read what reached the script side.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("evalString", value);
    }
}
