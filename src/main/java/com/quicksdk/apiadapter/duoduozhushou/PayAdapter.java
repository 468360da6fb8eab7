/*
 * Turns a QuickSDK pay request into a channel SDK payment and sends the channel's result back to
 * the game's pay notifier. pay stores the order and its order ID in this singleton's fields. It
 * then fills a BRSdkPay from the order and from the role info cached in CheckGameRoleInfo, and
 * hands it to the channel SDK. The result arrives later through SdkAdapter's event listener, which
 * calls paySuccessed, payCanceled or payFailed. Those callbacks read the stored fields, so they
 * always report on the most recent pay call.
 */
package com.quicksdk.apiadapter.duoduozhushou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.core.BRSdkApi;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {

    /**
     * Shares ActivityAdapter's log tag, so every adapter in this package logs under one tag.
     */
    private String tag = ActivityAdapter.tag;
	/**
	 * Holds the last order accepted by pay, which the result callbacks read when they arrive.
	 */
	private OrderInfo orderInfo;
	private String orderID;

	@Override
	public void pay(final Activity activity, String orderID, String payParams, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(tag, "pay");
        // Checked before the fields are assigned, so a null order does not overwrite the previous
        // one; payFailed(String) itself copes with a null orderInfo.
        if (orderInfo==null){
            Log.e(tag,"pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        this.orderID = orderID;
        this.orderInfo = orderInfo;
        try {
        	// The role info must be cached before the builder below runs, because the role and
        	// server values are read back from CheckGameRoleInfo.
        	CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        	// The ext info carries getOrderId's value. The count is sent as a string, the amount
        	// is converted by Utiles.dealMoneyToFen, and the exchange rate is fixed at 1.
        	BRSdkPay brSdkPay = new BRSdkPay()
        			.setExtInfo(getOrderId())
        			.setProductId(orderInfo.getGoodsID())
        			.setProductName(orderInfo.getGoodsName())
        			.setProductDesc(orderInfo.getGoodsDesc())
        			.setProductCount(orderInfo.getCount() + "")
        			.setProductPrice(Utiles.dealMoneyToFen(orderInfo.getAmount()))
        			.setCurrencyName("金币")
        			.setExchangeRate("1")
        			.setRoleId(CheckGameRoleInfo.getGameRoleID())
        			.setRoleName(CheckGameRoleInfo.getGameRoleName())
        			.setServerId(CheckGameRoleInfo.getServerID())
        			.setServerName(CheckGameRoleInfo.getServerName());
        	// Only starts the payment; the outcome comes back through onPayFinished in
        	// SdkAdapter's listener.
        	BRSdkApi.getInstance().onPay(brSdkPay);
        	
        } catch (Exception e) {
            // The exception is reported under the PAY node, and its message is then passed to the
            // game as a failure.
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
	}

	/**
	 * This adapter has no charge flow, and getPayParams returns null.
	 */
	@Override
	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
	}
	
	@Override
	public String getPayParams() {
		return null;
	}
	
	/**
	 * Puts the count in front of the goods name unless the count is 1, for example count 3 with
	 * name Gem gives 3Gem, and count 1 gives Gem.
	 */
	public String getGoodsDes() {
		String numStr = "";
		if(orderInfo.getCount()!=1){
			numStr = orderInfo.getCount()+"";
		}
		return numStr + orderInfo.getGoodsName();
	}
	
	
	public String getOrderId() {
		// If the order ID is null or empty, the CP order ID is used instead.
		if (TextUtils.isEmpty(orderID)) {
			return orderInfo.getCpOrderID();
		} else {
			return orderID;
		}
	}
	
	public String getCallbackURL(){
		// The channel type and product code are appended as two path segments after the fixed
		// base.
		StringBuilder url = new StringBuilder("http://callback.sdk.quicksdk.net/callback/");
		url.append(AppConfig.getInstance().getChannelType()).append("/").append(AppConfig.getInstance().getProductCode());
		return url.toString();
	}
	
	
    public void paySuccessed() {
        Log.d(tag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Success reports both the stored order ID and the CP order ID, together with the
            // order's extra params.
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payFailed(Throwable e) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
        }
    }

    public void payFailed(String message) {
        Log.e(tag, "pay failed: " + message);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // A null order sends an empty CP order ID, and a null message sends an empty string.
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), message == null ? "" : message, "");
        }

    }

    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Holder idiom: the instance is created when getInstance is first called, and class
     * initialization makes it a single shared object.
     */
    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }
}
