package com.quicksdk.notifier;

/**
 * Stand-in for the host SDK's exit notifier, set by the game.
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
