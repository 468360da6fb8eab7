package com.quicksdk.apiadapter.duoduozhushou;

/**
 * Holds the log tag that the adapters of this channel share.
 */
public class ActivityAdapter {
    /**
     * Static and not final, so a reassignment changes the tag for every later reader.
     */
    public static String tag = "channel.duoduozhushou";
}
