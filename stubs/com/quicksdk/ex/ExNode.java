package com.quicksdk.ex;

/**
 * Stand-in for the host SDK's list of the calls where an adapter can fail.
 */
public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
