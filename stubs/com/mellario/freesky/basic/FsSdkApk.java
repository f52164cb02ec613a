/*
 * Stand-in for the platform SDK's record of the app's ids. The values come from the app's
 * <meta-data> (freesky.appId, freesky.pAppId, freesky.channelId) and are 0 when absent.
 */
package com.mellario.freesky.basic;

public class FsSdkApk {
	public int appId;
	public int pAppId;
	public int channelId;
}
