package com.brsdk.android.bean;

/**
 * Stand-in for the channel SDK's result of a call.
 */
public class BRSdkState {
    public enum Code {
        success, cancel, failed
    }

    private final Code code;

    public BRSdkState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
