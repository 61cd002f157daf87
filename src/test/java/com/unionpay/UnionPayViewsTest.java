/*
 * Builds three view classes in code under Robolectric and clicks their child views as a user
 * would. OptionListLayout should make one row per ListItemModel, take icons from setDrawables,
 * route taps to an ItemSelectListener and round only the outer corners of the list. WidgetPanel's
 * title row should toggle its content, and each TaskPanel row should open a dialog whose button
 * removes that row.
 */
package com.unionpay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mpay_2.upview.listview.ItemSelectListener;
import com.unionpay.mpay_2.upview.listview.OptionListLayout;
import com.unionpay.mpay_2.upwidget.WidgetPanel;
import com.unionpay.mpay_v2.model.ListItemModel;
import com.unionpay.uppay.task.TaskInfo;
import com.unionpay.uppay.task.TaskPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnionPayViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every listener callback is recorded as text in call order, so one list assertion checks both
     * which callback ran and for which index.
     */
    private final List<String> clicks = new ArrayList<String>();
    private final ItemSelectListener listener = new ItemSelectListener() {
        public void onItemClick(int index) {
            clicks.add("item " + index);
        }

        public void onItemActionClick(int index) {
            clicks.add("action " + index);
        }
    };

    /**
     * Builds a list over the given models with the shared recording listener; the tests call
     * setupAdapter afterwards to create the rows.
     */
    private OptionListLayout list(ListItemModel... items) {
        return new OptionListLayout(context, Arrays.asList(items), listener);
    }

    /**
     * GradientDrawable gives eight radii as x,y pairs for top-left, top-right, bottom-right and
     * bottom-left; getCurrent picks the drawable the background shows now, which the cast requires
     * to be a GradientDrawable.
     */
    private static float[] normalCorners(View row) {
        return ((GradientDrawable) row.getBackground().getCurrent()).getCornerRadii();
    }

    @Test
    public void optionListShowsARowAnItemAndReportsTaps() {
        Drawable icon = new ColorDrawable(0xff0000ff);
        OptionListLayout layout = list(new ListItemModel(0, "储蓄卡"), new ListItemModel(1, "信用卡"),
                new ListItemModel(0, "其他"));
        // One drawable is given for three rows, and the second row is expected to show it in the
        // ImageView at its child 0.
        layout.setDrawables(Arrays.asList(icon));
        layout.setupAdapter();

        assertEquals(3, layout.getChildCount());
        ViewGroup second = (ViewGroup) layout.getChildAt(1);
        assertSame(icon, ((ImageView) second.getChildAt(0)).getDrawable());
        assertEquals("信用卡", ((TextView) second.getChildAt(1)).getText().toString());
        // Row 0 is expected to hold just two children.
        assertEquals(2, ((ViewGroup) layout.getChildAt(0)).getChildCount());
        // Clicking the row and then its last child should give one onItemClick and one
        // onItemActionClick, both with index 1.
        second.performClick();
        second.getChildAt(second.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList("item 1", "action 1"), clicks);

        // With three rows, radii of 10 in the first four values round only the top of row 0, the
        // middle row is square (new float[8] is all zeros) and the last four values round only the
        // bottom of row 2.
        assertArrayEquals(new float[] { 10, 10, 10, 10, 0, 0, 0, 0 }, normalCorners(layout.getChildAt(0)), 0);
        assertArrayEquals(new float[8], normalCorners(layout.getChildAt(1)), 0);
        assertArrayEquals(new float[] { 0, 0, 0, 0, 10, 10, 10, 10 }, normalCorners(layout.getChildAt(2)), 0);

        // A single row is both first and last, so all eight radii are expected to be 10.
        OptionListLayout single = list(new ListItemModel(0, "储蓄卡"));
        single.setupAdapter();
        GradientDrawable background = (GradientDrawable) single.getChildAt(0).getBackground().getCurrent();
        assertArrayEquals(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 }, background.getCornerRadii(), 0);
        // GradientDrawable.getColor returns a ColorStateList, so the fill is read from its default
        // entry.
        assertEquals(-787971, background.getColor().getDefaultColor());
    }

    @Test
    public void widgetPanelTitleRowHidesAndShowsTheContent() {
        View content = new TextView(context);
        WidgetPanel panel = new WidgetPanel(context, "订单详情", content);

        // Child 0 is the title row: one click should set the content to GONE and a second should
        // make it VISIBLE again.
        panel.getChildAt(0).performClick();
        assertEquals(View.GONE, content.getVisibility());
        panel.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void taskRowOpensItsDialogWhoseButtonTakesTheRowOff() {
        TaskPanel panel = new TaskPanel(context, Arrays.asList(new TaskInfo("绑定银行卡"), new TaskInfo("实名认证")));
        assertEquals(2, panel.getChildCount());

        panel.getChildAt(0).performClick();
        // getLatestDialog returns the most recently created dialog, here the one the row click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The first child of the dialog's content view acts as its button: clicking it should
        // dismiss the dialog and remove the tapped row, leaving the second task at index 0.
        assertFalse(dialog.isShowing());
        assertEquals(1, panel.getChildCount());
        ViewGroup left = (ViewGroup) panel.getChildAt(0);
        assertEquals("实名认证", ((TextView) left.getChildAt(0)).getText().toString());

        // Child 1 of the remaining row opens a dialog, and the identity check shows that a new
        // Dialog is built for this tap rather than the dismissed one being reused.
        left.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(dialog == ShadowDialog.getLatestDialog());
    }
}
