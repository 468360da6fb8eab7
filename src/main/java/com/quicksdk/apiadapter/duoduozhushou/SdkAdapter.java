/*
 * Starts the channel SDK, handles exit, and forwards every channel SDK event to the matching
 * QuickSDK notifier or adapter. init registers one BREventListener before anything else starts.
 * Its callbacks carry the results of the protocol, init, login, pay, role upload, logout and exit
 * steps. The login, logout and pay results go to the UserAdapter and PayAdapter singletons. When
 * the have_Protocol config value is 1, the protocol is shown first and onInit runs only after it
 * is accepted; otherwise onInit is called directly. Exceptions thrown by the channel calls are
 * reported to ExCollector and then passed to the failure callbacks.
 */
package com.quicksdk.apiadapter.duoduozhushou;

import android.app.Activity;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.brsdk.android.event.BROAIDListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Static so that the static printThrowableInfo can use it; it shares ActivityAdapter's tag.
     */
    private static String TAG = ActivityAdapter.tag;

    private boolean initSuccess = false;
    private String message = "";
    /**
     * Returned by isShowExitDialog; true tells QuickSDK that the channel provides its own exit
     * dialog.
     */
    private boolean channelHasExitDialog = true;

    /**
     * The stack trace is written into a string so it appears in the log as one entry between the
     * begin and end markers.
     */
    public static void printThrowableInfo(Throwable t) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter buffer = new StringWriter();
        t.printStackTrace(new PrintWriter(buffer));
        Log.e(TAG, buffer.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    public SdkAdapter() {
    }

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {
            // The singletons are taken here so the listener callbacks below can forward results to
            // them.
            final UserAdapter userAdapter = UserAdapter.getInstance();
            final PayAdapter payAdapter = PayAdapter.getInstance();
            
            // The listener is registered before showProtocol or onInit, so the results of those
            // calls reach it.
            BRSdkApi.getInstance().setEventListener(new BREventListener() {
				@Override
				public void onProtocolEnd(BRSdkState state) {
					 // Accepting the protocol continues with init. Declining it is reported to the
					 // game as a successful exit.
					 if(state.getCode() == BRSdkState.Code.success){
						BRSdkApi.getInstance().onInit();
				     }else{
				    	 exitSuccessed();
				     }
				}
				@Override
				public void onInitFinished(BRSdkState state) {
					if (state.getCode() == BRSdkState.Code.success) {
						initSuccessed();
	                } else {
	                	initFailed("");
	                }
				}
				@Override
				public void onLoginFinished(BRSdkState state, BRSdkUser brSdkUser) {
					// Only the channel uid and token are forwarded; the user name is passed as
					// empty.
					if (state.getCode() == BRSdkState.Code.success) {
						String token = brSdkUser.getToken();
	                	String uid = brSdkUser.getUid();
	                    userAdapter.loginSuccessed(activity, uid, "", token);
	                } else {
	                	userAdapter.loginFailed("");
	                }
				}
				@Override
				public void onPayFinished(BRSdkState state, BRSdkPay brSdkPay) {
					// Codes map three ways: success to paySuccessed, cancel to payCanceled, and
					// any other code to payFailed with an empty message.
					if (state.getCode() == BRSdkState.Code.success) {
						payAdapter.paySuccessed();
	                } else if(state.getCode() == BRSdkState.Code.cancel){
	                	payAdapter.payCanceled();
	                } else {
	                	payAdapter.payFailed("");
	                }
				}
				@Override
				public void onUpRoleFinished(BRSdkState state, BRSdkRole brSdkRole) {
					// A role upload result is only logged and is not forwarded to the game.
					if (state.getCode() == BRSdkState.Code.success) {
						Log.d(TAG, "onUpRoleFinished: 角色信息上传成功");
					} else {
						Log.d(TAG, "onUpRoleFinished: 角色信息上传失败");
					}
				}
				@Override
				public void onLogoutFinished(BRSdkState state) {
					if (state.getCode() == BRSdkState.Code.success) {
						userAdapter.logoutSuccessed();
	                } else {
	                	userAdapter.logoutFailed("");
	                }
				}
				@Override
				public void onExitFinished(BRSdkState state) {
					// A cancelled exit becomes an exit failure with its own message, and any other
					// non-success code fails with an empty message.
					if (state.getCode() == BRSdkState.Code.success) {
						exitSuccessed();
	                } else if(state.getCode() == BRSdkState.Code.cancel){
	                	exitFailed("取消退出应用");
	                } else {
	                	exitFailed("");
	                }
				}
			});
            
            // Only the exact string 1 shows the protocol first. If the value is null, equals
            // throws, and the catch below reports the init as failed.
            if(AppConfig.getInstance().getConfigValue("have_Protocol").equals("1")){
            	BRSdkApi.getInstance().showProtocol();
            }else{
            	BRSdkApi.getInstance().onInit();
            }
            
            // The OAID arrives asynchronously and is stored as the channel_oaid config value for
            // later readers.
            BRSdkApi.getInstance().getOAID(new BROAIDListener() {
				@Override
    			public void onFinished(String oaid) {
    				Log.d(TAG, "onFinished: " + oaid);
    				AppConfig.getInstance().addConfigValue("channel_oaid", oaid);
    			}
    		});
            
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    @Override
	public void checkUpdate(Activity activity) {
	}

    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        try {
        	// Only starts the channel exit; the result arrives through onExitFinished in the
        	// listener.
        	BRSdkApi.getInstance().onExit();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    @Override
    public String getChannelSdkVersion() {
        return "9.7.5";
    }

    /**
     * Stores the init state and message in the instance fields.
     */
    public void setInitResult(boolean initSuccess, String message) {
        this.message = message;
        this.initSuccess = initSuccess;
    }

    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * Logs the full stack trace, then passes the exception's message to the init notifier.
     */
    public void initFailed(Throwable e) {
        Log.e(TAG, "init failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }

    }

    /**
     * A null message is sent as an empty string.
     */
    public void initFailed(String message) {
        Log.e(TAG, "init failed:" + message);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(message == null ? "" : message, "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitFailed(String message) {
        Log.e(TAG, "exit failed :" + message);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(message == null ? "" : message, "");
        }
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Holder idiom: created when getInstance is first called, and the same instance is shared
     * after that.
     */
    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }
}
