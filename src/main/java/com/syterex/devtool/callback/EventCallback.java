package com.syterex.devtool.callback;

import com.syterex.devtool.model.LogEntry;

/**
 * Told when a log entry whose event carries this callback is clicked.
 */
public interface EventCallback {
    /**
     * Receives the clicked entry itself, with its event info and values.
     */
    void onClick(LogEntry logEntry);
}
