package com.quicksdk.ex;

import android.util.Log;

/**
 * Stand-in for the host SDK's error collector: it logs the error with the call it came from.
 */
public class ExCollector {
    public static void reportError(Throwable e, ExNode node) {
        Log.e("ExCollector", "error in " + node, e);
    }
}
