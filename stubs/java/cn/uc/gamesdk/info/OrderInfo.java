// Stand-in for the UC game SDK (billing and sign-in service, not served by any registry).
package cn.uc.gamesdk.info;

public class OrderInfo {
	private final String orderId;
	private final int payWay;

	public OrderInfo(String orderId, int payWay) {
		this.orderId = orderId;
		this.payWay = payWay;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPayWay() {
		return payWay;
	}
}
