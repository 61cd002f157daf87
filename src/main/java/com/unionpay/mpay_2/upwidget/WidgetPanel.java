/*
 * A vertical panel with a clickable title above a content view. The title's clicks go to a
 * WidgetClickListener built with this panel, and handleClick toggles the content.
 */
package com.unionpay.mpay_2.upwidget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WidgetPanel extends LinearLayout {

    private final View content;

    public WidgetPanel(Context context, String title, View content) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        TextView titleRow = new TextView(context);
        titleRow.setText(title);
        titleRow.setOnClickListener(new WidgetClickListener(this));
        addView(titleRow);
        this.content = content;
        addView(content);
    }

    // shows or hides the content
    final void handleClick() {
        // GONE frees the content's space in the layout. A view set INVISIBLE elsewhere turns
        // VISIBLE on the next toggle.
        content.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE);
    }
}
