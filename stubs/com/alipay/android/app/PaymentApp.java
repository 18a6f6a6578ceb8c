// Stand-in for the Alipay payment app (package com.alipay.android.app) as its client reaches it:
// an order handed over with pay() is answered with the app's result string, posted to the
// caller's Handler. A billing stand-in: every order answers unpaid (resultStatus 4000) unless a
// test has marked that order paid with setPaid().
package com.alipay.android.app;

import android.app.Activity;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

public class PaymentApp {

	private static final Set<String> paidOrders = new HashSet<String>();

	/** For tests only: from now on, pay() of this order answers paid. */
	public static synchronized void setPaid(String orderInfo) {
		paidOrders.add(orderInfo);
	}

	private static synchronized boolean isPaid(String orderInfo) {
		return paidOrders.contains(orderInfo);
	}

	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		String result;
		// The answer repeats the order without the merchant's signature, as the app does; its own
		// signature is left out, since only the real service holds its key.
		String order = orderInfo == null ? "" : orderInfo;
		if (order.indexOf("&sign") >= 0) {
			order = order.substring(0, order.indexOf("&sign"));
		}
		if (orderInfo != null && isPaid(orderInfo)) {
			result = "resultStatus={9000};memo={};result={" + order + "&success=\"true\"}";
		} else {
			result = "resultStatus={4000};memo={订单支付失败};result={" + order + "}";
		}
		callback.obtainMessage(what, result).sendToTarget();
		return true;
	}
}
