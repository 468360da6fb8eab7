package com.brsdk.android.utils;

import com.google.gson.Gson;

/**
 * Stand-in for the channel SDK's JSON helper, handed on to Gson.
 */
public final class BRJson {
    private static final Gson GSON = new Gson();

    private BRJson() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
