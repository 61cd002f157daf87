package com.lorvozo.app;

public final class BuildConfig {
    public final static boolean DEBUG = true;

    /**
     * 日志
     */
    public static final class Log {
        public static void v(boolean debug, String tag, String msg) {
            if (debug) {
                android.util.Log.v(tag, msg);
            }
        }

        public static void v(String tag, String msg) {
            v(DEBUG, tag, msg);
        }

        public static void e(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }
    }
}
