/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView (the engine and its renderer are not
 * rebuilt): a GLSurfaceView with no renderer that keeps the text field it is given.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private Cocos2dxEditText mTextField;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextField(Cocos2dxEditText textField) {
        mTextField = textField;
    }

    public Cocos2dxEditText getTextField() {
        return mTextField;
    }

    public void onDestroy() {
        mTextField = null;
    }
}
