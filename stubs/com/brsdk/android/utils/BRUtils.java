package com.brsdk.android.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.widget.Toast;

/**
 * Stand-in for the channel SDK's helpers.
 */
public final class BRUtils {
    private BRUtils() {
    }

    /** Null, or text with no characters. */
    public static boolean isEmpty(Object object) {
        return object == null || (object instanceof CharSequence && ((CharSequence) object).length() == 0);
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /** Null as empty text. */
    public static String fmtNull(String text) {
        return text == null ? "" : text;
    }

    public static String getAppName() {
        Application app = ActivityThread.currentApplication();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    public static void shortToast(String text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }

    /** A task whose work is onRunning. */
    public abstract static class Worker implements Runnable {
        @Override
        public final void run() {
            onRunning();
        }

        protected abstract void onRunning();
    }
}
