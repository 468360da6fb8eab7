package com.brsdk.android.core;

import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.event.BREventListener;
import com.brsdk.android.event.BROAIDListener;
import com.brsdk.android.utils.BRJson;

import java.util.UUID;

/**
 * Stand-in for the channel SDK, with no UI and no server: each call logs what it received and
 * answers the listener at once. The protocol and exit dialogs answer as a player who accepts
 * them; login signs in the account set with setAccount; pay answers unpaid (failed) unless a test
 * sets another answer.
 */
public class BRSdkApi {
    public static final String TAG = "BRSdkApi";
    private static final BRSdkApi INSTANCE = new BRSdkApi();
    private static final String OAID = UUID.randomUUID().toString();

    private BREventListener listener;
    private BRSdkState.Code protocolAnswer = BRSdkState.Code.success;
    private BRSdkState.Code exitAnswer = BRSdkState.Code.success;
    private BRSdkState.Code payAnswer = BRSdkState.Code.failed;
    private BRSdkUser account;
    private BRSdkUser signedIn;

    public static BRSdkApi getInstance() {
        return INSTANCE;
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    /** The account that the player signs in with; null: login fails. */
    public void setAccount(String uid, String token) {
        account = uid == null ? null : new BRSdkUser(uid, token);
    }

    public void setProtocolAnswer(BRSdkState.Code answer) {
        protocolAnswer = answer;
    }

    public void setExitAnswer(BRSdkState.Code answer) {
        exitAnswer = answer;
    }

    /** For tests only: the billing answer stays unpaid (failed) otherwise. */
    public void setPayAnswer(BRSdkState.Code answer) {
        payAnswer = answer;
    }

    public void showProtocol() {
        Log.i(TAG, "showProtocol");
        listener.onProtocolEnd(new BRSdkState(protocolAnswer));
    }

    public void onInit() {
        Log.i(TAG, "onInit");
        listener.onInitFinished(new BRSdkState(BRSdkState.Code.success));
    }

    public void getOAID(BROAIDListener oaidListener) {
        oaidListener.onFinished(OAID);
    }

    public void onLogin() {
        Log.i(TAG, "onLogin");
        signedIn = account;
        listener.onLoginFinished(new BRSdkState(account == null ? BRSdkState.Code.failed : BRSdkState.Code.success), account);
    }

    public void onUpRole(BRSdkRole role) {
        Log.i(TAG, "onUpRole " + BRJson.toJson(role));
        listener.onUpRoleFinished(new BRSdkState(BRSdkState.Code.success), role);
    }

    public void onPay(BRSdkPay pay) {
        Log.i(TAG, "onPay " + BRJson.toJson(pay));
        listener.onPayFinished(new BRSdkState(payAnswer), pay);
    }

    /** Fails when no account is signed in. */
    public void onLogout() {
        Log.i(TAG, "onLogout");
        BRSdkState.Code code = signedIn == null ? BRSdkState.Code.failed : BRSdkState.Code.success;
        signedIn = null;
        listener.onLogoutFinished(new BRSdkState(code));
    }

    public void onExit() {
        Log.i(TAG, "onExit");
        listener.onExitFinished(new BRSdkState(exitAnswer));
    }
}
