/*
 * Builds one horizontal list row: an optional icon, a title that takes the free width, and a
 * clickable action image at the right. setIndex tags the action view so a shared click listener
 * can tell which row was hit.
 */
package com.unionpay.mpay_2.upview.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mpay.utils.DrawableUtils;

final class ListItemView extends LinearLayout {

    private final TextView title;

    private final ImageView action;

    ListItemView(Context context, Drawable focus, Drawable icon,
            Drawable defaultDrawable) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            addView(iconView);
        }
        title = new TextView(context);
        // Width 0 with weight 1 lets the title take all the space left after the icon and action,
        // which keeps the action at the row's right edge.
        addView(title, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        action = new ImageView(context);
        // With no focus drawable the default image is used alone; otherwise both drawables are
        // passed to DrawableUtils.selectorDrawable.
        action.setImageDrawable(focus == null ? defaultDrawable
                : DrawableUtils.selectorDrawable(defaultDrawable, focus));
        addView(action);
    }

    final void setTitle(String text) {
        title.setText(text);
    }

    final void setOnActionClickListener(OnClickListener listener) {
        action.setOnClickListener(listener);
    }

    // the index that a click on the action view reports
    final void setIndex(int index) {
        // Stored boxed as the action view's tag, so a listener reads it back with getTag and a
        // cast to Integer.
        action.setTag(Integer.valueOf(index));
    }
}
