package com.quicksdk.apiadapter;

import android.app.Activity;

/**
 * Stand-in for the host SDK's interface of a channel's SDK adapter.
 */
public interface ISdkAdapter {
    void init(Activity activity);

    void checkUpdate(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getSdkSubVersion();

    String getChannelSdkVersion();
}
