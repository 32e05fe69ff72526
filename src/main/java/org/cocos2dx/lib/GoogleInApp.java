/*
 * Connects the native game to the payment SDK. startSetup stores the activity. purchase parses the
 * order string into static fields and opens the payment screen. A successful order callback then
 * posts the order id to the verify URL through AsynHttpPost. All state is static and shared, so
 * startSetup must run before purchase or alert, and sendHttp reads whatever the most recent
 * purchase call stored.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.android.util.AsynHttpPost;

public class GoogleInApp {

    private static String mProductID;
    private static String mPlayerID;
    private static String mVerifyUrl;
    private static String mServerID;
    private static String mPlayerLevel;
    private static String mPlayerName;
    private static String mAccountID;
    private static String mCreator;
    public static Activity mActivity;
    private static int mRechargeID;
    private static int mShopid;
    private static String mAmount;
    private static final String TAG = "JNI_UCGameSdk";

    public static void startSetup(final Context ctx) {
    	mActivity = (Activity)ctx;
    }

    public static void setAccountID(String ac, String create)
    {
    	mAccountID = ac;
    	mCreator = create;
    }
    
    /**
     * orderInfo needs at least five comma-separated fields: product id, player id, verify URL,
     * server id and amount. For example, "p1,42,u,3,6.99" with shopId 9 gives custom info
     * "3_42_9_6.99_" followed by the current milliseconds. A non-numeric amount throws
     * NumberFormatException.
     */
    public static void purchase(String orderInfo, final int shopId){
    	String[] fields = orderInfo.split(",");
    	mProductID = fields[0];
    	mPlayerID = fields[1];
    	mVerifyUrl = fields[2];
    	mServerID = fields[3];
    	mAmount = fields[4];
    	mRechargeID = shopId;
    	String timestamp = String.valueOf(System.currentTimeMillis());
    	String data = mServerID+"_"+mPlayerID+"_"+mRechargeID+"_"+mAmount+"_"+timestamp;
    	
		//支付信息
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(data);	//设置支付CP信息

		pInfo.setRoleId(mPlayerID);			//设置角色Id
		pInfo.setAmount(Float.parseFloat(mAmount));			//设置支付金额
		pInfo.setNotifyUrl("http://203.0.113.10:7999/lowphp/GetGameMoneyDispatchfromyluc.php");		//设置通知地址
		try {
			UCGameSDK.defaultSDK().pay(mActivity, pInfo, new OrderInfoCallback());
		} catch (UCCallbackListenerNullException e) {
			Log.e(TAG,e.getMessage() ,e);
		}
    }
    
    private static class OrderInfoCallback implements UCCallbackListener<OrderInfo>{

		@Override
		public void callback(int statuscode, OrderInfo data) {
			// Only status 0 with a non-null order leads to verification. Every other result is
			// dropped without notice.
			if (statuscode == 0 && data != null) {
				verifyPurchase(data.getOrderId(), data.getPayWay());
			}
		}
	}
    
    
	public static void onDestroy() {
	}

	public static void getIAPPrice() {
	}

	public static String getPriceList() {
		return "";
	}

	public static void query() {
	}

	public static void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
	}

	static void verifyPurchase(String orderId, int payWay) {
		sendHttp(orderId);
	}

	static void sendHttp(String orderId)
	{
		String timestamp = String.valueOf(System.currentTimeMillis());
		
		// Built with a fresh timestamp, so this code differs from the custom info sent when the
		// payment opened.
		String code = mServerID+"_"+mPlayerID+"_"+mRechargeID+"_"+mAmount+"_"+timestamp;
		new AsynHttpPost().execute(mVerifyUrl,code,orderId);
	}
    private static native void nativeRechargeSuccess();
    private static native void nativeRechargeFailed(String orderInfo);
    private static native void nativeRechargePrice(String productId, String localPrice, String currencyCode);
}
