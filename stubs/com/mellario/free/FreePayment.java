/*
 * Stand-in for the billing SDK: there is no payment service, so every payment answers unpaid
 * (PAY_FAILED). Only a test's own call to setTestResult can make the next payment answer
 * otherwise. Results are posted to the main looper, as the real jar reports them later.
 */
package com.mellario.free;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FreePayment {

	public static final int PAY_WAITING = -3;
	public static final int PAY_CANCELLED = -2;
	public static final int PAY_FAILED = -1;
	public static final int PAY_SUCCESS = 0;

	/**
	 * The answer a payment gets when no test has set one.
	 */
	public static final int UNPAID_RESULT = PAY_FAILED;

	private static final Object LOCK = new Object();
	private static boolean testResultSet = false;
	private static int testResult = UNPAID_RESULT;

	private final PayOrder order;
	private final Handler mainHandler;

	/**
	 * "Loads the pay jar": there is nothing to load, so jarLoadResult(0) is posted to the main
	 * looper. context and third are unused (callers pass null for third).
	 */
	public FreePayment(Context context, PayOrder order, Object third) {
		this.order = order;
		this.mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (FreePayment.this.order != null && FreePayment.this.order.notify != null) {
					FreePayment.this.order.notify.jarLoadResult(0);
				}
			}
		});
	}

	/**
	 * Posts payResult to the main looper: UNPAID_RESULT, or the value a test set with
	 * setTestResult (used once).
	 */
	public void startPayment() {
		final int result;
		synchronized (LOCK) {
			if (testResultSet) {
				result = testResult;
				testResultSet = false;
				testResult = UNPAID_RESULT;
			} else {
				result = UNPAID_RESULT;
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (order != null && order.notify != null) {
					order.notify.payResult(result, order);
				}
			}
		});
	}

	/**
	 * For tests only; nothing in the app calls it. The next startPayment answers result (for
	 * example PAY_SUCCESS) instead of UNPAID_RESULT; later ones answer unpaid again.
	 */
	public static void setTestResult(int result) {
		synchronized (LOCK) {
			testResult = result;
			testResultSet = true;
		}
	}

	public static class PayOrder {
		public String orderCode;
		public int payAmount;
		public String title;
		public String description;
		public payEventNotify notify;
	}

	public interface payEventNotify {
		void jarLoadResult(int result);

		void payResult(int result, PayOrder order);
	}
}
