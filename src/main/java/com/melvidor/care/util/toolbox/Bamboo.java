package com.melvidor.care.util.toolbox;

import android.util.Log;

/**
 * The app's logging calls, one per android.util.Log level, tag first.
 */
public class Bamboo {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
