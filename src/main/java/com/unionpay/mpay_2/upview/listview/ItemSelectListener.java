/*
 * Two callbacks that each receive a row index, one for the row and one for its action.
 */
package com.unionpay.mpay_2.upview.listview;

public interface ItemSelectListener {

    void onItemClick(int index);

    void onItemActionClick(int index);
}
