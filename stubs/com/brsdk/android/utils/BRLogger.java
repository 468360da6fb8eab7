package com.brsdk.android.utils;

import android.util.Log;

/**
 * Stand-in for the channel SDK's logger, handed on to android.util.Log.
 */
public final class BRLogger {
    private static final String TAG = "BRSdk";

    private BRLogger() {
    }

    /** The message is a format when arguments follow it. */
    public static void d(String message, Object... args) {
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }

    public static void w(Throwable e) {
        w(e, String.valueOf(e));
    }

    public static void w(Throwable e, String message) {
        Log.w(TAG, message, e);
    }
}
