/*
 * Stand-in for the sign-in plug-in that DexJarLoader loads for FreeAccount: there is no account
 * server, so every login answers ACCOUNT_LOGIN_FAILURE, posted to the main looper.
 */
package com.mellario.free.account;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public class FreeAccountReal {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Activity activity;
	private FreeAccount.LoginEventListener listener;
	private FreeAccount.OtherAccountLogin otherAccountLogin;

	public FreeAccountReal() {
	}

	public void setConstructorParams(Activity activity, FreeAccount.LoginEventListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setOtherAccountLogin(FreeAccount.OtherAccountLogin otherAccountLogin) {
		this.otherAccountLogin = otherAccountLogin;
	}

	/**
	 * No sign-in screen to lay out again.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Posts loginResult(ACCOUNT_LOGIN_FAILURE, 0, null, null) to the listener, whatever the
	 * loginType.
	 */
	public void login(int loginType) {
		final FreeAccount.LoginEventListener target = listener;
		if (target == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.loginResult(FreeAccount.ACCOUNT_LOGIN_FAILURE, 0, null, null);
			}
		});
	}
}
