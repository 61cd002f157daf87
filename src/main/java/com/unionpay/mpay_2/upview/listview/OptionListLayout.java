/*
 * Shows options as direct children of a vertical LinearLayout: the adapter only builds row views,
 * and refresh adds each one with a fixed height and a background that depends on its position. Row
 * clicks and action clicks reach the ItemSelectListener given at construction. The adapter reads
 * the package-visible fields while rows are built, and refresh needs the adapter that setupAdapter
 * creates, so call setDrawables first, then setupAdapter.
 */
package com.unionpay.mpay_2.upview.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.unionpay.mpay.global.GlobalConfig;
import com.unionpay.mpay.utils.DrawableUtils;

import java.util.List;

public final class OptionListLayout extends LinearLayout {

    private static final int defaultItemHeight = GlobalConfig.listItemHeight;

    Context context = null;

    List items = null;
    
    private ItemAdapter adapter = null;
    
    /**
     * -1 means no custom height, so refresh uses the configured default instead.
     */
    private int itemHeight = -1;
    
    ItemSelectListener listener = null;

    Drawable focusDrawable = null;
    
    List drawables = null;
    
    Drawable defaultDrawable = null;

    public OptionListLayout(Context context, List list,
            ItemSelectListener listener) {
        super(context);
        this.context = context;
        this.items = list;
        this.listener = listener;
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void refresh() {
        removeAllViews();
        // Each call removes the old children and rebuilds every row, so changes to items show up
        // only after another refresh.
        final int size = adapter.getCount();
        int height = itemHeight == -1 ? defaultItemHeight : itemHeight;
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, height);
        for (int i = 0; i < size; ++i) {
            // Passing a null view makes the adapter create a fresh ListItemView on every pass.
            final View view = adapter.getView(i, null, null);
            view.setOnClickListener(new ItemClickListener(this));
            addView(view, layoutParams);
            Drawable normal = null;
            Drawable pressed = null;
            // A single row gets its own shape, while the first, last and middle rows of a longer
            // list get different corner arguments; for example, with three rows, index 0 takes 3,
            // index 2 takes 12 and index 1 takes 0.
            if (size == 1) {
                normal = DrawableUtils.singleItemDrawable(true);
                pressed = DrawableUtils.singleItemDrawable(false);
            } else if (i == 0) {
                normal = DrawableUtils.cornerDrawable(DrawableUtils.NORMAL_COLOR, 3);
                pressed = DrawableUtils
                        .cornerDrawable(DrawableUtils.PRESSED_COLOR, 3);
            } else if (i == size - 1) {
                normal = DrawableUtils.cornerDrawable(DrawableUtils.NORMAL_COLOR,
                        12);
                pressed = DrawableUtils.cornerDrawable(
                                DrawableUtils.PRESSED_COLOR, 12);
            } else {
                normal = DrawableUtils.cornerDrawable(
                                DrawableUtils.NORMAL_COLOR, 0);
                pressed = DrawableUtils.cornerDrawable(
                                DrawableUtils.PRESSED_COLOR, 0);
            }

            view.setBackgroundDrawable(DrawableUtils.selectorDrawable(normal,
                    pressed));
        }
    }

    public final void setDrawables(List list) {
        focusDrawable = null;
        this.drawables = list;
        defaultDrawable = null;

    }

    public final void setupAdapter() {
        if (adapter == null)
            adapter = new ItemAdapter(this);
        refresh();
    }

}
