/*
 * Runs the channel adapter through one session under Robolectric. A printing notifier is
 * registered for each QuickSDK callback, and BRSdkApi is given an account. Then init, login, two
 * role reports, a pay, logout and exit are called in that order. role() and order() build the
 * fixed role and order that AdapterTest also uses.
 */
package com.quicksdk.apiadapter.duoduozhushou;

import android.app.Activity;

import com.brsdk.android.core.BRSdkApi;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: sets the game's notifiers, then drives the channel adapter through a session
 * and prints what comes back. Run: mvn -q test -Dtest=AdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

    /**
     * A role with every field set. AdapterTest checks that its id 10001 reaches onUpRole as
     * "roleId" and that its gender goes out as "male".
     */
    static GameRoleInfo role() {
        return new GameRoleInfo().setGameRoleID("10001").setGameRoleName("Hero").setGameRoleLevel("1")
                .setServerID("1").setServerName("S1").setPartyId("0").setPartyName("none").setVipLevel("0")
                .setGameBalance("0").setRoleCreateTime("1767225600").setGameRolePower("100").setProfession("mage")
                .setGameRoleGender("男");
    }

    /**
     * 60 items at 6.0. The channel receives productCount "60" and productPrice "600", since 6.0 ×
     * 100 gives 600 fen.
     */
    static OrderInfo order() {
        return new OrderInfo().setCpOrderID("cp-1").setGoodsID("gem6").setGoodsName("gems").setGoodsDesc("60 gems")
                .setCount(60).setAmount(6.0).setExtrasParams("extra");
    }

    @Test
    public void run() {
        // Sends Android log output to standard output, including the lines the channel SDK logs
        // for each call, so they appear beside the >> lines.
        ShadowLog.stream = System.out;
        // setup() takes the Activity through create, start and resume before it hosts the SDK
        // calls.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every notifier is registered before the first adapter call, because each adapter answer
        // arrives through the matching notifier.
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() { System.out.println(">> init: success"); }
                    public void onFailed(String message, String trace) { System.out.println(">> init: failed " + message); }
                })
                .setLoginNotifier(new LoginNotifier() {
                    // The uid printed here is the account passed to setAccount below.
                    public void onSuccess(UserInfo user) { System.out.println(">> login: success uid=" + user.getUID()); }
                    public void onCancel() { System.out.println(">> login: cancelled"); }
                    public void onFailed(String message, String trace) { System.out.println(">> login: failed " + message); }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    public void onSuccess(UserInfo user) { System.out.println(">> switch account: success uid=" + user.getUID()); }
                    public void onCancel() { System.out.println(">> switch account: cancelled"); }
                    public void onFailed(String message, String trace) { System.out.println(">> switch account: failed " + message); }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extras) { System.out.println(">> pay: success " + cpOrderID); }
                    public void onCancel(String cpOrderID) { System.out.println(">> pay: cancelled " + cpOrderID); }
                    public void onFailed(String cpOrderID, String message, String trace) { System.out.println(">> pay: failed " + cpOrderID + " " + message); }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() { System.out.println(">> logout: success"); }
                    public void onFailed(String message, String trace) { System.out.println(">> logout: failed " + message); }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() { System.out.println(">> exit: success"); }
                    public void onFailed(String message, String trace) { System.out.println(">> exit: failed " + message); }
                });
        // The account the player signs in with on the channel.
        BRSdkApi.getInstance().setAccount("u1001", "token-1001");

        // Each step below prints its answer through the notifiers above, in call order.
        SdkAdapter.getInstance().init(activity);
        UserAdapter.getInstance().login(activity);
        // getUserInfo returns the user that login stored. AdapterTest shows it is null after
        // logout, so this read belongs between login and logout.
        System.out.println(">> user: " + UserAdapter.getInstance().getUserInfo(activity).getUID());
        // true sends a create event. The second report, with false and level 2, is the first
        // non-create report after login and goes out as online.
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), true);
        UserAdapter.getInstance().setGameRoleInfo(activity, role().setGameRoleLevel("2"), false);
        // The first argument, "order-1", becomes the channel's extInfo; with an empty first
        // argument, the order's cp order id would be used instead.
        PayAdapter.getInstance().pay(activity, "order-1", "", order(), role());
        // Logout clears the stored user. Exit's outcome reaches the ExitNotifier as success or
        // failed, depending on the channel's answer.
        UserAdapter.getInstance().logout(activity);
        SdkAdapter.getInstance().exit(activity);
    }
}
