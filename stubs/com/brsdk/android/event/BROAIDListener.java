package com.brsdk.android.event;

/**
 * Stand-in for the channel SDK's listener of the device's OAID.
 */
public interface BROAIDListener {
    void onFinished(String oaid);
}
