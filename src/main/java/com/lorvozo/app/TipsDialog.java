/*
 * A dialog that shows only a spinning progress bar. When the user cancels it, e.g. with the back
 * key, the given listener's onClick runs.
 */
package com.lorvozo.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/*
 * 登录中的提示框, 取消时回调
 */
public class TipsDialog extends Dialog {

    public interface DialogListener {
        void onClick();
    }

    public TipsDialog(Context context, int theme, final DialogListener listener) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs on cancel only; a plain dismiss does not reach the listener.
                listener.onClick();
            }
        });
    }
}
