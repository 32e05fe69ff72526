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
    private static String mHTTP;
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
    
    public static void purchase(String mOrderInfo, final int _shopid){
    	String[] temp = mOrderInfo.split(",");    	
    	mProductID = temp[0];
    	mPlayerID = temp[1];
    	mHTTP = temp[2];
    	mServerID = temp[3];
    	mAmount = temp[4];
    	mRechargeID = _shopid;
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
		public void callback(int statudcode, OrderInfo data) {
			if (statudcode == 0 && data != null) {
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

	static void verifyPurchase(String ordered, int payWay) {
		sendHttp(ordered);
	}

	static void sendHttp(String ordered)
	{
		String timestamp = String.valueOf(System.currentTimeMillis());
		
		String temp = mServerID+"_"+mPlayerID+"_"+mRechargeID+"_"+mAmount+"_"+timestamp;
		AsynHttpPost hp = new AsynHttpPost();
		hp.execute(mHTTP,temp,ordered);
	}
    private static native void nativeRechargeSuccess();
    private static native void nativeRechargeFailed(String orderInfo);
    private static native void nativeRechargePrice(String productId, String localPrice, String currencyCode);
}
