package com.unionpay.mpay.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtils {

    private static final float RADIUS = 10f;

    // the normal and pressed colours of OptionListLayout.refresh()
    public static final int NORMAL_COLOR = -787971;

    public static final int PRESSED_COLOR = -12607521;

    /**
     * A filled shape rounded at the corners that the mask names: 1 top left, 2 top right,
     * 4 bottom right, 8 bottom left (3 the top two, 12 the bottom two).
     */
    public static Drawable cornerDrawable(int color, int corners) {
        // There are two radii per corner, in the order top left, top right, bottom right, bottom
        // left, matching bits 0 to 3. For example, mask 5 rounds the top left and bottom right.
        float[] radii = new float[8];
        for (int i = 0; i < 4; ++i) {
            if ((corners & (1 << i)) != 0) {
                radii[2 * i] = RADIUS;
                radii[2 * i + 1] = RADIUS;
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static Drawable singleItemDrawable(boolean normal) {
        // 15 sets all four bits, so every corner is rounded.
        return cornerDrawable(normal ? NORMAL_COLOR : PRESSED_COLOR, 15);
    }

    public static Drawable selectorDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The first matching state wins, and the empty state matches everything, so it must come
        // last.
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
