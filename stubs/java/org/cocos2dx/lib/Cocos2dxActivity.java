/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt): a plain
 * Activity that keeps the package and storage names the game gives it.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    private String mPackageName;
    private static String sStorageName;

    protected void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public static void setStorageName(String storageName) {
        sStorageName = storageName;
    }

    public static String getStorageName() {
        return sStorageName;
    }
}
