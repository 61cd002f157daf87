/*
 * Wraps a Toast whose text is always prefixed with a welcome-back greeting. Call makeText first,
 * since setGravity and show work on the toast it creates.
 */
package com.lorvozo.app;

import android.content.Context;
import android.widget.Toast;

/*
 * 登录完成的欢迎提示
 */
public class MyToast {
    private Context context;
    private Toast toast;

    public MyToast(Context context) {
        this.context = context;
    }

    public void makeText(String text, int duration) {
        // Each call replaces the previous toast, e.g. "tom" gives "欢迎回来, tom".
        toast = Toast.makeText(context, "欢迎回来, " + text, duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
