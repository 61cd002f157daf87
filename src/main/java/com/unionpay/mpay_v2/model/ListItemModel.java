/*
 * Immutable pair of an int type and a title, set in the constructor and only read afterwards.
 */
package com.unionpay.mpay_v2.model;

public class ListItemModel {

    private final int type;

    private final String title;

    public ListItemModel(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
