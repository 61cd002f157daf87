/*
 * Builds one ListItemView for each entry in the owning OptionListLayout's item list, reading
 * items, drawables and the listener straight from that owner's package-visible fields. Each view
 * is tagged with its position so the click listeners can report which row was hit.
 */
package com.unionpay.mpay_2.upview.listview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.unionpay.mpay_v2.model.ListItemModel;

final class ItemAdapter extends BaseAdapter {

    final OptionListLayout owner;

    ItemAdapter(OptionListLayout optionlistlayout) {
        super();
        owner = optionlistlayout;
    }

    public final int getCount() {
        // Yields 0 when the item list is null or empty, so refresh adds no rows.
        return owner.items != null && owner.items.size() > 0 ? owner.items.size()
                : 0;
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // refresh passes a null parent, so this step takes effect only when a real parent is
        // given.
        if (viewgroup != null)
            viewgroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ListItemView listitemview;
        if (view == null) {
            // only items of type 1 get the first icon drawable
            Drawable drawable = null;
            if (((ListItemModel) owner.items.get(i)).getType() == 1
                    && owner.drawables != null)
                drawable = (Drawable) owner.drawables.get(0);
            listitemview = new ListItemView(owner.context,
                    owner.focusDrawable, drawable, owner.defaultDrawable);
            listitemview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            listitemview = (ListItemView) view;
        }
        // The tag must be an Integer, because both click listeners cast it back to report the
        // index.
        listitemview.setTag(Integer.valueOf(i));
        listitemview.setTitle(((ListItemModel) owner.items.get(i)).getTitle());
        listitemview.setOnActionClickListener(new AdapterClickListener(this));
        listitemview.setIndex(i);
        return listitemview;
    }
}
