/*
 * Adds nothing to Cocos2dxGLSurfaceView; its single constructor only passes the context to the
 * parent.
 */
package org.cocos2dx.yijianmietian_49you;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
    public LuaGLSurfaceView(Context context) {
        super(context);
    }
}
