package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's verification server: it checks a channel login at once and answers the
 * notifier with the verified user and the real-name flag and age it holds for the account.
 */
public class Connect {
    private static final Connect INSTANCE = new Connect();
    private final Map<String, String[]> realNames = new HashMap<>();

    public static Connect getInstance() {
        return INSTANCE;
    }

    /** What the server holds for an account: realName "1" for an adult, and the age as text. */
    public void setRealName(String uid, String realName, String age) {
        realNames.put(uid, new String[]{realName, age});
    }

    public void login(Activity activity, UserInfo request, LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (TextUtils.isEmpty(request.getUID()) || TextUtils.isEmpty(request.getToken())) {
            notifier.onFailed("uid or token is empty", "");
            return;
        }
        String[] realName = realNames.getOrDefault(request.getUID(), new String[2]);
        notifier.onSuccess(new UserInfo().setUID(request.getUID()).setUserName(request.getUserName())
                .setToken(request.getToken()).setRealName(realName[0]).setAge(realName[1]));
    }
}
