package com.quicksdk.notifier;

/**
 * Stand-in for the host SDK's logout notifier, set by the game.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
