/*
 * Stand-in for the platform SDK's device record. The stand-in reads no phone identifiers: IMEI
 * is the all-zero "unknown" value.
 */
package com.mellario.freesky.basic;

public class FsSdkDevice {

	public static final String UNKNOWN_IMEI = "000000000000000";

	public String IMEI = UNKNOWN_IMEI;
}
