/*
 * Passes a JSON string from Java to the game's Lua global function javaToLua through the Cocos2d-x
 * bridge.
 */
package org.common;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/*
 * 平台消息交给游戏的lua端
 */
public class Dispatcher {
    public static final String LUA_FUNCTION = "javaToLua";

    public static void luaToJava(String json) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_FUNCTION, json);
    }
}
