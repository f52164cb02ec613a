/*
 * Stand-in for the platform SDK's app-information holder: a single instance, nothing to read
 * (see IFreeSkyAppInfo).
 */
package com.mellario.freesky;

public final class FreeSkyAppInfo implements IFreeSkyAppInfo {

	private static final FreeSkyAppInfo INSTANCE = new FreeSkyAppInfo();

	private FreeSkyAppInfo() {
	}

	public static IFreeSkyAppInfo getInstance() {
		return INSTANCE;
	}
}
