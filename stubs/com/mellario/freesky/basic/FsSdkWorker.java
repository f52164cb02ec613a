/*
 * Stand-in for the platform SDK's background worker: there is no server to talk to, so it only
 * remembers that it was started.
 */
package com.mellario.freesky.basic;

import android.content.Context;

public final class FsSdkWorker {

	private static final FsSdkWorker INSTANCE = new FsSdkWorker();

	private boolean started = false;

	private FsSdkWorker() {
	}

	public static FsSdkWorker getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context context) {
		started = true;
	}
}
