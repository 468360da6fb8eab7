package com.quicksdk.notifier;

/**
 * Stand-in for the host SDK's init notifier, set by the game.
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
