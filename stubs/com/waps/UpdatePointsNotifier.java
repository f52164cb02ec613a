/*
 * Stand-in for the offer-wall SDK's points callback. The caller is told the new point total, or
 * why a request failed.
 */
package com.waps;

/**
 * Declares callbacks only, so implementers supply all of the behaviour.
 */
public interface UpdatePointsNotifier {

	/**
	 * Called with the current total after a read, a spend or an award.
	 */
	void getUpdatePoints(String currencyName, int pointTotal);

	/**
	 * Called when a request cannot be met, for example a spend larger than the total.
	 */
	void getUpdatePointsFailed(String error);
}
