package com.syterex.devtool.model;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * One line of the event or network log. Status: 1 pending, 0 done, -1 error; an entry of the type
 * "error" starts as an error.
 */
public class LogEntry {
    public final String type;
    public final String name;
    public final long time;
    public final EventInfo info;
    public final ContentValues values;
    public String title;
    public String text;
    public String text2;
    public int status;

    public LogEntry(String type, String name, long time, EventInfo info, ContentValues values) {
        this.type = type;
        this.name = name;
        this.time = time;
        this.info = info;
        this.values = values;
        // TextUtils.equals accepts a null type, which starts at 0. Pending (1) is only ever set
        // after construction.
        this.status = TextUtils.equals(type, "error") ? -1 : 0;
    }
}
