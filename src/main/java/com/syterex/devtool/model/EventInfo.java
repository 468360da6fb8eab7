package com.syterex.devtool.model;

import com.syterex.devtool.callback.EventCallback;

/**
 * One known event: its code (or title), its label, the end event that closes it and the event it
 * depends on.
 */
public class EventInfo {
    public final String code;
    public final String label;
    public final String end;
    public final String depend;
    public EventCallback callback;

    public EventInfo(String code, String label) {
        // With no end or dependency given, both stay null.
        this(code, label, null, null);
    }

    public EventInfo(String code, String label, String end) {
        this(code, label, end, null);
    }

    public EventInfo(String code, String label, String end, String depend) {
        this.code = code;
        this.label = label;
        this.end = end;
        this.depend = depend;
    }

    /**
     * Returns this, so a callback can be attached in the same expression as the constructor.
     */
    public EventInfo setCallback(EventCallback callback) {
        this.callback = callback;
        return this;
    }
}
