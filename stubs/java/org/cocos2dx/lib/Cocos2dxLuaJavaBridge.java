/*
 * Stand-in for the Cocos2d-x engine's bridge from Java to Lua (the engine and the game's Lua side
 * are not rebuilt): it logs each call it gets, nothing more.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, luaFunctionName + " " + value);
        return 0;
    }
}
