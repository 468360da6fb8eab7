/*
 * Checks the channel adapter as the host calls it. Each QuickSDK notifier is a Notifier that
 * appends "name:answer[:detail]" to the shared got list. BRSdkApi is told in advance what to
 * answer for protocol, exit and pay, and each test compares got with the expected sequence. sent()
 * reads back from ShadowLog what the adapter passed to the channel SDK. host() runs init before
 * every test and clears got, so each test starts initialized with nothing recorded.
 */
package com.quicksdk.apiadapter.duoduozhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.core.BRSdkApi;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The channel adapter as the host calls it, through the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * Shared by every Notifier instance in a test. Entries are in the order the callbacks fired.
     */
    private final List<String> got = new ArrayList<>();
    private Activity activity;

    /** Records what one of the game's notifiers receives, as "name:answer[:detail]". */
    private class Notifier implements InitNotifier, LogoutNotifier, ExitNotifier, SwitchAccountNotifier, PayNotifier {
        private final String name;

        Notifier(String name) {
            this.name = name;
        }

        /**
         * onSuccess(UserInfo) records the uid, the pay forms record the cp order id, and onFailed
         * records only the message. An empty message therefore leaves a trailing colon, as in
         * "logout:failed:".
         */
        public void onSuccess() { got.add(name + ":success"); }
        public void onSuccess(UserInfo user) { got.add(name + ":success:" + user.getUID()); }
        public void onSuccess(String sdkOrderID, String cpOrderID, String extras) { got.add(name + ":success:" + cpOrderID); }
        public void onCancel() { got.add(name + ":cancel"); }
        public void onCancel(String cpOrderID) { got.add(name + ":cancel:" + cpOrderID); }
        public void onFailed(String message, String trace) { got.add(name + ":failed:" + message); }
        /**
         * A pay failure records the cp order id rather than the message, for example
         * "pay:failed:cp-1".
         */
        public void onFailed(String cpOrderID, String message, String trace) { got.add(name + ":failed:" + cpOrderID); }
    }

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickSDK.getInstance().setInitNotifier(new Notifier("init")).setLoginNotifier(new Notifier("login"))
                .setLogoutNotifier(new Notifier("logout")).setExitNotifier(new Notifier("exit"))
                .setPayNotifier(new Notifier("pay")).setSwitchAccountNotifier(new Notifier("switch"));
        // have_Protocol "1" makes init show the protocol first, and the protocol answer below
        // decides what follows.
        AppConfig.getInstance().addConfigValue("have_Protocol", "1");
        BRSdkApi api = BRSdkApi.getInstance();
        api.setAccount("u1", "t1");
        // The protocol is accepted and exit is confirmed, but pay fails by default. A test must
        // switch the pay answer to see success or cancel.
        api.setProtocolAnswer(BRSdkState.Code.success);
        api.setExitAnswer(BRSdkState.Code.success);
        api.setPayAnswer(BRSdkState.Code.failed);
        // init runs once for every test. got is cleared afterwards so that init:success is not
        // counted.
        SdkAdapter.getInstance().init(activity);
        got.clear();
    }

    /** The last thing the channel SDK stand-in received for a call, as it logged it. */
    private String sent(String call) {
        // The last matching line wins, so after several calls this is the most recent. The
        // trailing space stops one call name from matching a longer one that starts with it. If
        // the call was never logged, the result is null.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BRSdkApi.TAG)) {
            if (item.msg.startsWith(call + " ")) {
                last = item.msg;
            }
        }
        return last;
    }

    private void login() {
        UserAdapter.getInstance().login(activity);
        // Clears got so the login answer does not appear in the test's expected list.
        got.clear();
    }

    @Test
    public void initShowsTheProtocolThenInitsAndStoresTheOaid() {
        // channel_oaid is cleared first, so a non-null value afterwards shows that init stored
        // one.
        AppConfig.getInstance().addConfigValue("channel_oaid", null);
        SdkAdapter.getInstance().init(activity);
        assertEquals(List.of("init:success"), got);
        assertNotNull(AppConfig.getInstance().getConfigValue("channel_oaid"));
    }

    @Test
    public void initDependsOnTheProtocolSetting() {
        // Three settings in turn. With have_Protocol "1", a declined protocol ends in
        // exit:success. With "0", the protocol is skipped and init succeeds. With no setting, init
        // fails.
        BRSdkApi.getInstance().setProtocolAnswer(BRSdkState.Code.cancel);
        SdkAdapter.getInstance().init(activity);
        assertEquals(List.of("exit:success"), got);
        got.clear();
        AppConfig.getInstance().addConfigValue("have_Protocol", "0");
        SdkAdapter.getInstance().init(activity);
        assertEquals(List.of("init:success"), got);
        got.clear();
        AppConfig.getInstance().addConfigValue("have_Protocol", null);
        SdkAdapter.getInstance().init(activity);
        assertEquals(1, got.size());
        assertTrue(got.get(0).startsWith("init:failed:"));
    }

    @Test
    public void loginIsVerifiedAndHandsTheAgeAndAdultFlagOn() {
        // The second and third arguments are the adult flag and the age. "1" and "18" give true
        // and 18 in ExtendAdapter.
        Connect.getInstance().setRealName("u1", "1", "18");
        UserAdapter.getInstance().login(activity);
        assertEquals(List.of("login:success:u1"), got);
        assertEquals("u1", UserAdapter.getInstance().getUserInfo(activity).getUID());
        assertTrue(ExtendAdapter.getInstance().isAdultChannel());
        assertEquals(18, ExtendAdapter.getInstance().getAgeChannel());
        // An age that is not a number, including the text "null", is read as 0, and the flag "0"
        // means not adult. The user's getAge is then "0".
        for (String age : new String[]{"abc", "null"}) {
            Connect.getInstance().setRealName("u1", "0", age);
            UserAdapter.getInstance().login(activity);
            assertFalse(ExtendAdapter.getInstance().isAdultChannel());
            assertEquals(0, ExtendAdapter.getInstance().getAgeChannel());
            assertEquals("0", UserAdapter.getInstance().getUserInfo(activity).getAge());
        }
    }

    @Test
    public void loginFailuresReachTheLoginNotifier() {
        // An empty token fails silent login with the uid-or-token message, and a null account
        // fails plain login with an empty message. Both go to the login notifier, in that order.
        BRSdkApi.getInstance().setAccount("u1", "");
        UserAdapter.getInstance().silenceLogin(activity);
        BRSdkApi.getInstance().setAccount(null, null);
        UserAdapter.getInstance().login(activity);
        assertEquals(List.of("login:failed:登录失败:uid or token is empty", "login:failed:"), got);
    }

    @Test
    public void roleReportsAreCreateThenOnlineOnceAfterLoginThenLevelUp() {
        // true marks creation, the first false report after login goes out as online, and later
        // ones go out as levelUp even at an unchanged level. The role's default gender is sent as
        // "male", and the one set below as "female".
        login();
        UserAdapter.getInstance().setGameRoleInfo(activity, AdapterExample.role(), true);
        assertTrue(sent("onUpRole").contains("\"roleEvent\":\"create\""));
        assertTrue(sent("onUpRole").contains("\"roleId\":\"10001\""));
        assertTrue(sent("onUpRole").contains("\"gender\":\"male\""));
        UserAdapter.getInstance().setGameRoleInfo(activity, AdapterExample.role(), false);
        assertTrue(sent("onUpRole").contains("\"roleEvent\":\"online\""));
        UserAdapter.getInstance().setGameRoleInfo(activity, AdapterExample.role().setGameRoleGender("女"), false);
        assertTrue(sent("onUpRole").contains("\"roleEvent\":\"levelUp\""));
        assertTrue(sent("onUpRole").contains("\"gender\":\"female\""));
    }

    @Test
    public void payAnswersPaidCancelledOrUnpaid() {
        PayAdapter pay = PayAdapter.getInstance();
        // order-1 becomes extInfo. 60 items at 6.0 give productPrice "600", and an amount of 0.1
        // gives "10" (0.1 × 100).
        pay.pay(activity, "order-1", "", AdapterExample.order(), AdapterExample.role());
        assertTrue(sent("onPay").contains("\"extInfo\":\"order-1\",\"productId\":\"gem6\""));
        assertTrue(sent("onPay").contains("\"productCount\":\"60\",\"productPrice\":\"600\""));
        BRSdkApi.getInstance().setPayAnswer(BRSdkState.Code.success);
        pay.pay(activity, "order-2", "", AdapterExample.order().setCpOrderID("cp-2").setAmount(0.1), AdapterExample.role());
        assertTrue(sent("onPay").contains("\"productPrice\":\"10\""));
        BRSdkApi.getInstance().setPayAnswer(BRSdkState.Code.cancel);
        // With an empty order id, the cp order id cp-3 is sent as extInfo.
        pay.pay(activity, "", "", AdapterExample.order().setCpOrderID("cp-3"), AdapterExample.role());
        assertTrue(sent("onPay").contains("\"extInfo\":\"cp-3\""));
        // Each pay answers the pay notifier with its cp order id: failed under the default answer,
        // then success and cancel as set.
        assertEquals(List.of("pay:failed:cp-1", "pay:success:cp-2", "pay:cancel:cp-3"), got);
        got.clear();
        // A null order is reported as failed with cp-3, the cp order id of the previous pay, since
        // this call has none of its own.
        pay.pay(activity, "order-4", "", null, AdapterExample.role());
        assertEquals(List.of("pay:failed:cp-3"), got);
    }

    @Test
    public void logoutClearsTheUserAndFailsWithNoneSignedIn() {
        login();
        // Logout clears the user. A second logout with nobody signed in fails with an empty
        // message.
        UserAdapter.getInstance().logout(activity);
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
        UserAdapter.getInstance().logout(activity);
        assertEquals(List.of("logout:success", "logout:failed:"), got);
    }

    @Test
    public void exitIsConfirmedOrCancelled() {
        // Exit is confirmed under the default answer. After the answer is switched to cancel, exit
        // fails with the channel's cancel message.
        SdkAdapter.getInstance().exit(activity);
        BRSdkApi.getInstance().setExitAnswer(BRSdkState.Code.cancel);
        SdkAdapter.getInstance().exit(activity);
        assertEquals(List.of("exit:success", "exit:failed:取消退出应用"), got);
    }

    @Test
    public void switchAccountAnswersItsOwnNotifier() {
        UserAdapter user = UserAdapter.getInstance();
        // The arguments are uid, an empty middle value and token, and success stores the new user.
        // An empty token fails with the uid-or-token message, a null message fails with an empty
        // one, and cancel answers cancel. All of these go to the switch notifier, not the login
        // notifier.
        user.switchAccountSuccessed(activity, "u2", "", "t2");
        assertEquals("u2", user.getUserInfo(activity).getUID());
        user.switchAccountSuccessed(activity, "u3", "", "");
        user.switchAccountFailed(null);
        user.switchAccountCanceled();
        assertEquals(List.of("switch:success:u2", "switch:failed:uid or token is empty", "switch:failed:", "switch:cancel"), got);
    }

    @Test
    public void queriesDescribeTheOrderAndTheChannel() {
        PayAdapter pay = PayAdapter.getInstance();
        // A count of 3 and the name "Gem" give "3Gem", while a count of 1 gives just "Gem".
        // getOrderId is the order id passed to pay, or the cp order id when that id is empty.
        pay.pay(activity, "", "", AdapterExample.order().setCount(3).setGoodsName("Gem"), AdapterExample.role());
        assertEquals("3Gem", pay.getGoodsDes());
        assertEquals("cp-1", pay.getOrderId());
        pay.pay(activity, "order-5", "", AdapterExample.order().setCount(1).setGoodsName("Gem"), AdapterExample.role());
        assertEquals("Gem", pay.getGoodsDes());
        assertEquals("order-5", pay.getOrderId());
        // The callback URL, the exit-dialog flag and the channel SDK version are fixed for this
        // channel.
        assertEquals("http://callback.sdk.quicksdk.net/callback/duoduozhushou/demo", pay.getCallbackURL());
        assertTrue(SdkAdapter.getInstance().isShowExitDialog());
        assertEquals("9.7.5", SdkAdapter.getInstance().getChannelSdkVersion());
    }
}
