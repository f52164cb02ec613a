/*
 * Stand-in for the plug-in jar loader: nothing is downloaded or loaded from a jar. The plug-in
 * classes are ordinary classes on the app's class path, found with Class.forName and made with
 * their public no-arg constructor. The answer comes at once, on the calling thread.
 */
package com.mellario.freesky.dynamicload;

import android.content.Context;
import android.util.Log;

public class DexJarLoader {

	private static final String LOG_TAG = "DexJarLoader";

	private static long nextLibId = 1;

	private boolean useCache = false;
	private boolean checkUpdate = false;

	/**
	 * context is unused: the classes come from the app's own class path.
	 */
	public DexJarLoader(Context context) {
	}

	/**
	 * Kept for the callers; with no jars to fetch or cache it changes nothing.
	 */
	public void setLoadingStrategy(boolean useCache, boolean checkUpdate) {
		this.useCache = useCache;
		this.checkUpdate = checkUpdate;
	}

	/**
	 * Loads className and calls notify.result(jarName, id, class, instance), the id numbering
	 * loads from 1. If the class cannot be loaded or made, calls notify.result(null, 0, null,
	 * null).
	 */
	public void load(String jarName, String className, ClassLoadNotify notify) {
		Class<?> clazz;
		Object instance;
		try {
			clazz = Class.forName(className);
			instance = clazz.getConstructor().newInstance();
		} catch (Exception e) {
			Log.w(LOG_TAG, "cannot load " + className, e);
			notify.result(null, 0, null, null);
			return;
		} catch (LinkageError e) {
			Log.w(LOG_TAG, "cannot load " + className, e);
			notify.result(null, 0, null, null);
			return;
		}
		long libId;
		synchronized (DexJarLoader.class) {
			libId = nextLibId++;
		}
		notify.result(jarName, libId, clazz, instance);
	}
}
