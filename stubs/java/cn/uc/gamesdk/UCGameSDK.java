// Stand-in for the UC game SDK (billing and sign-in service, not served by any registry).
// It has no UI and no server: a payment answers unpaid, unless a test's own call has set a paid
// order for the next payment; login keeps the game's account check for a test to call.
package cn.uc.gamesdk;

import android.content.Context;

import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK {
	private static final int SUCCESS = 0;
	private static final int NOT_PAID = -1;

	private static final UCGameSDK sdk = new UCGameSDK();

	private OrderInfo paidOrderForNextPayment;
	private PaymentInfo lastPaymentInfo;
	private IGameUserLogin gameUserLogin;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("pay needs a callback listener");
		}
		lastPaymentInfo = paymentInfo;
		OrderInfo order = paidOrderForNextPayment;
		paidOrderForNextPayment = null;
		if (order == null) {
			listener.callback(NOT_PAID, null);
		} else {
			listener.callback(SUCCESS, order);
		}
	}

	public void login(Context context, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin,
			String gameUserTitle) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("login needs a callback listener");
		}
		this.gameUserLogin = gameUserLogin;
	}

	/** For tests: the next payment succeeds with this order. */
	public void setPaidOrderForNextPayment(OrderInfo order) {
		paidOrderForNextPayment = order;
	}

	/** For tests: what the last payment was asked for. */
	public PaymentInfo getLastPaymentInfo() {
		return lastPaymentInfo;
	}

	/** For tests, which play the login screen: the account check handed to login. */
	public IGameUserLogin getGameUserLogin() {
		return gameUserLogin;
	}
}
