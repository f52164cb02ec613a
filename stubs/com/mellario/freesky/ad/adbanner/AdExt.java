/*
 * Stand-in for the ad plug-in that DexJarLoader loads for FreeSkyAd: no ads are fetched or
 * shown. getAdView makes an empty, transparent placeholder of the banner's size, and
 * startAd/stopAd only mark it running or stopped.
 */
package com.mellario.freesky.ad.adbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdExt {

	/**
	 * What a placeholder banner holds; getAdItemData returns it.
	 */
	public static class AdItemData {
		public int height;
		public int width;
		public int y;
		public int x;
		public int displayInfo;
		public boolean running;
	}

	public AdExt() {
	}

	/**
	 * A transparent view of width x height (in dp); it does not take touches.
	 */
	public View getAdView(Context context, int height, int width, int sY, int sX, int displayInfo) {
		AdItemData data = new AdItemData();
		data.height = height;
		data.width = width;
		data.y = sY;
		data.x = sX;
		data.displayInfo = displayInfo;

		float density = context.getResources().getDisplayMetrics().density;
		View view = new View(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				Math.round(width * density), Math.round(height * density)));
		view.setTag(data);
		view.setContentDescription("ad placeholder");
		return view;
	}

	/**
	 * The AdItemData of a view made by getAdView, else null.
	 */
	public Object getAdItemData(Object ad) {
		if (ad instanceof View && ((View) ad).getTag() instanceof AdItemData) {
			return ((View) ad).getTag();
		}
		return null;
	}

	public void startAd(Object ad) {
		AdItemData data = (AdItemData) getAdItemData(ad);
		if (data != null) {
			data.running = true;
		}
	}

	public void stopAd(Object ad) {
		AdItemData data = (AdItemData) getAdItemData(ad);
		if (data != null) {
			data.running = false;
		}
	}
}
