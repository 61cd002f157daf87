/*
 * Forwards a click on a row's action area to the owning list's selection listener as
 * onItemActionClick, reading the row index from the view tag.
 */
package com.unionpay.mpay_2.upview.listview;

import android.view.View;

final class AdapterClickListener implements android.view.View.OnClickListener {

    final ItemAdapter adapter;

    AdapterClickListener(ItemAdapter itemadapter) {
        super();
        adapter = itemadapter;
    }

    public final void onClick(View view) {
        if (adapter.owner.listener != null) {
            adapter.owner.listener.onItemActionClick((Integer) view.getTag());
        }
    }
}
