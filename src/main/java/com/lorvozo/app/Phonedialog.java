/*
 * A dialog with one text and two buttons that forwards both button clicks to a single listener.
 * Each call passes the clicked view, the current text and the from tag given at creation, so the
 * caller tells the buttons apart by the view.
 */
package com.lorvozo.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/*
 * 提示框: 文字和两个按钮(dialog_phone, dialog_cancel)
 */
public class Phonedialog extends Dialog implements View.OnClickListener {

    public interface Phonelistener {
        void onClick(View view, String text, String from);
    }

    private String text, from;
    private Phonelistener listener;
    private TextView textView;
    private Button phoneBtn, cancelBtn;

    public Phonedialog(Context context, int theme, int layout, String text, String from, Phonelistener listener) {
        super(context, theme);
        this.from = from;
        this.listener = listener;
        // The layout must be set before the views are looked up. The ids dilog_text, dialog_phone
        // and dialog_cancel must exist in it, or the calls below throw on a null view.
        setContentView(layout);
        textView = findViewById(id(context, "dilog_text"));
        phoneBtn = findViewById(id(context, "dialog_phone"));
        cancelBtn = findViewById(id(context, "dialog_cancel"));
        phoneBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        setText(text);
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public void setText(String text) {
        // The text is kept so onClick reports the latest one, for example after a caller updates
        // it during a countdown.
        this.text = text;
        textView.setText(text);
    }

    /**
     * Disables or enables both buttons together.
     */
    public void setEnable(boolean enable) {
        phoneBtn.setEnabled(enable);
        cancelBtn.setEnabled(enable);
    }

    public void onClick(View view) {
        listener.onClick(view, text, from);
    }
}
