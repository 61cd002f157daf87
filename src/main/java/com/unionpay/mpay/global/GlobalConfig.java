package com.unionpay.mpay.global;

public final class GlobalConfig {

    /** default height of a list row, in pixels */
    public static final int listItemHeight = 60;
}
