package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (a billing service that can't be had here). It answers unpaid
 * (resultStatus 6001) to every order; only a test's own call to setPaid can make it answer paid (9000).
 */
public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * Never opens Alipay, and isShowPayLoading is ignored.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		String status = paid ? "9000" : "6001";
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}
}
