/*
 * Stand-in for the platform SDK's update-check callback.
 */
package com.mellario.freesky;

public interface IFreeSkyAppUpdate {

	/**
	 * Answer of FsSdkBasic.checkUpdate. The stand-in has no update server and always answers
	 * false.
	 */
	void onCheckResult(boolean hasUpdate);
}
