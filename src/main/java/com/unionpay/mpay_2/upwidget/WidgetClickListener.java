/*
 * Forwards every click on the view it is attached to into handleClick on the WidgetPanel given at
 * construction, ignoring which view was clicked.
 */
package com.unionpay.mpay_2.upwidget;

import android.view.View;

final class WidgetClickListener implements android.view.View.OnClickListener {

    final WidgetPanel owner;

    WidgetClickListener(WidgetPanel widgetpanel) {
        super();
        owner = widgetpanel;
    }

    public final void onClick(View view) {
        owner.handleClick();
    }
}
