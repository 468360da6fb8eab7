/*
 * Handles channel login, logout and role reporting, and turns a channel login into a verified
 * QuickSDK user. login and logout only start the channel call; SdkAdapter's listener later calls
 * loginSuccessed, loginFailed, logoutSuccessed or logoutFailed. loginSuccessed builds a UserInfo
 * from the channel uid and token and checks it through Connect before it notifies the game. It
 * also copies the returned age and real-name flags into ExtendAdapter. The enterGame flag links
 * login to role reporting: after a login or account switch, the next non-create role update is
 * sent as the role coming online, and later ones as level-ups.
 */
package com.quicksdk.apiadapter.duoduozhushou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.core.BRSdkApi;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

public class UserAdapter implements IUserAdapter {
	/**
	 * Set on login or account switch, cleared on logout, and returned by getUserInfo, so it stays
	 * null until a channel login succeeds.
	 */
	private UserInfo userInfo = null;
	private String TAG = ActivityAdapter.tag;
	/**
	 * Set by loginSuccessed and switchAccountSuccessed, and cleared by the first non-create
	 * setGameRoleInfo after them.
	 */
	private boolean enterGame = false;
	
    @Override
    public void login(Activity activity) {
        Log.d(TAG, "login");
        try {
        	// Only starts the channel login; the result comes back through onLoginFinished in
        	// SdkAdapter's listener.
        	BRSdkApi.getInstance().onLogin();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    @Override
    public void logout(Activity activity) {
    	 Log.d(TAG, "logout");
         try {
        	 BRSdkApi.getInstance().onLogout();
         } catch (Exception e) {
             ExCollector.reportError(e, ExNode.LOGOUT);
             logoutFailed(e);
         }
    }

    public void silenceLogin(Activity activity) {
		// Goes through the same channel login as login, with no separate silent path.
		login(activity);
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
    	Log.d(TAG, "setGameRoleInfo");
    	// Cached first, because most of the role fields below are read back from
    	// CheckGameRoleInfo.
    	CheckGameRoleInfo.setGameRoleInfo(info);
    	
    	// A create always wins. Otherwise the first update after a login is sent as online, and
    	// any later one as levelUp. For example, after a login, calls with isCreate false give
    	// online and then levelUp.
    	BRSdkRole.Event roleEvent = BRSdkRole.Event.levelUp;
    	if (isCreate) {
			roleEvent = BRSdkRole.Event.create;
		}else {
			if(enterGame){
				enterGame = false;
				roleEvent = BRSdkRole.Event.online;
			}
		}
    	
    	// Some fields come from the cache and some come straight from info. Reincarnation is fixed
    	// at 1, and the gender is male only when the gender text ends with the male character,
    	// otherwise female.
    	BRSdkRole brSdkRole = new BRSdkRole()
    			.setRoleId(CheckGameRoleInfo.getGameRoleID())
    			.setRoleName(CheckGameRoleInfo.getGameRoleName())
    			.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel())
    			.setServerId(CheckGameRoleInfo.getServerID())
    			.setServerName(CheckGameRoleInfo.getServerName())
    			.setBalance(info.getGameBalance())
    			.setCreateTime(info.getRoleCreateTime())
    			.setPartyId(info.getPartyId())
    			.setPartyName(CheckGameRoleInfo.getPartyName())
    			.setVipLevel(CheckGameRoleInfo.getVipLevel())
    			.setRolePower(info.getGameRolePower())
    			.setRoleEvent(roleEvent)
    			.setReincarnation("1")
    			.setProfession(info.getProfession())
    			.setGender(info.getGameRoleGender().endsWith("男")?BRSdkRole.Gender.male:BRSdkRole.Gender.female);
    	// The upload result is only logged, in SdkAdapter's onUpRoleFinished.
    	BRSdkApi.getInstance().onUpRole(brSdkRole);
    }
    


    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    /** loginSuccessed(登录成功) st */
    public  void loginSuccessed(final Activity activity, String uid, String userName, String token) {
    	// Set before the server check, so the next role update is sent as online even if the check
    	// below fails.
    	enterGame = true;
        Log.d(TAG, "login successed");
        // Each successful channel login replaces any previous user object.
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // Connect checks the channel user with the server. The anonymous notifier forwards cancel
        // and failure to the game, and on success enriches the user before forwarding.
        Connect.getInstance().login(activity, userInfo, new LoginNotifier(){
			@Override
            public void onCancel() {
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                	QuickSDK.getInstance().getLoginNotifier().onCancel();
                }
            }
			@Override
            public void onFailed(String error, String extra) {
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                	// The error gets a fixed prefix, and a null extra becomes the text null
                	// through string concatenation.
                	QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败:" + error, "" + extra);
                }
            }
			@Override
            public void onSuccess(UserInfo info) {
				
				Log.d(TAG, "arg0.getUID()=======" + info.getUID());
                Log.d(TAG, "arg0.getUserName()=======" + info.getUserName());
                // The token and channel token are masked in the log, showing only whether they are
                // present.
                Log.d(TAG, "arg0.getToken()=======" + (TextUtils.isEmpty(info.getToken()) ? "" : "***"));
                Log.d(TAG, "arg0.getChannelToken()=======" + (TextUtils.isEmpty(info.getChannelToken()) ? "" : "***"));
				Log.d(TAG, "arg0.getRealName()=======" + info.getRealName());
				Log.d(TAG, "arg0.getAge()=======" + info.getAge());
				Log.d(TAG, "arg0.getExtra()=======" + info.getExtra());

				boolean isAdult = false;

				// Adult only when the real-name field is exactly 1; an empty or null field leaves
				// it false.
				if(!TextUtils.isEmpty(info.getRealName())) {
					isAdult = info.getRealName().equals("1");
				}
				
				int age = 0;
				// The age stays 0 for an empty value, the literal text null, or text that is not a
				// number; for example 18 gives 18 and abc gives 0.
				if(!TextUtils.isEmpty(info.getAge()) && !info.getAge().equals("null")) {
					try {
						age = Integer.parseInt(info.getAge());
					} catch (Exception e) {
						age = 0;
					}
				}
				// The age and real name are written to this adapter's stored user, while the game
				// notifier receives the server's info object.
				userInfo.setAge(age + "");
				userInfo.setRealName(info.getRealName());
				ExtendAdapter.getInstance().setAdultChannel(isAdult);
				ExtendAdapter.getInstance().setAgeChannel(age);
				
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                	QuickSDK.getInstance().getLoginNotifier().onSuccess(info);
                }
            }
			
		});
    }
    /** loginSuccessed(登录成功) sp */

		public  void loginFailed(Throwable e) {
        Log.e(TAG, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
        	QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }
    }

		public  void loginFailed(String message) {
        Log.e(TAG, "login failed content：" + message);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
        	QuickSDK.getInstance().getLoginNotifier().onFailed(message == null ? "" : message, "");
        }
    }

	    public  void loginCanceled() {
        Log.d(TAG, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
        	QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }


	/**
     * switchAccountSuccessed(切换账号成功) st
     */
    public  void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
    	// Unlike login, the switch hands the game's switch-account notifier straight to Connect,
    	// so no age or adult data reaches ExtendAdapter.
    	enterGame = true;
        Log.d(TAG, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }
    /** switchAccountSuccessed(切换账号成功) sp */

	/**
     * switchAccountFailed(切换账号失败) st
     */
    public  void switchAccountFailed(String message) {
        Log.e(TAG, "switchAccount failed content：" + message);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
        	QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(message == null ? "" : message, "");
        }
    }
    /** switchAccountFailed(切换账号失败) sp */

	/**
     * switchAccountCanceled(切换账号取消) st
     */
    public  void switchAccountCanceled() {
        Log.d(TAG, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
        	QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }
    /** switchAccountCanceled(切换账号取消) sp */

    /** logoutSuccessed(注销成功) st */
    public  void logoutSuccessed() {
        Log.d(TAG, "logout successed");
        // Cleared so that getUserInfo returns null after a logout.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
        	QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }
    /** logoutSuccessed(注销成功) sp */

		public  void logoutFailed(Throwable e) {
        Log.e(TAG, "logout failed");
        // Logs the stack trace, then sends the exception's message to the logout notifier.
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
        	QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
        }
    }

    /**
     * logoutFailed(注销失败) st
     */
    public  void logoutFailed(String message) {
        Log.e(TAG, "logout failed content：" + message);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
        	// A null message is sent as an empty string.
        	QuickSDK.getInstance().getLogoutNotifier().onFailed(message == null ? "" : message, "");
        }
    }
    /** logoutFailed(注销失败) sp */

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Holder idiom: created when getInstance is first called, and the same instance is shared by
     * the other adapters.
     */
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }
}
