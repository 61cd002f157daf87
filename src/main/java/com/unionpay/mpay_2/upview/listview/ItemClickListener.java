/*
 * Reports a tap on a whole row to the owning list's listener via onItemClick, passing the Integer
 * index from the view tag; nothing happens when no listener is set.
 */
package com.unionpay.mpay_2.upview.listview;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {

    final OptionListLayout owner;

    ItemClickListener(OptionListLayout optionlistlayout) {
        super();
        owner = optionlistlayout;
    }

    public final void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onItemClick((Integer) view.getTag());
        }
    }
}
