package com.quicksdk.notifier;

/**
 * Stand-in for the host SDK's switch-account notifier; it answers like a login.
 */
public interface SwitchAccountNotifier extends LoginNotifier {
}
