/*
 * Wraps an ad banner view in a horizontal layout and starts and stops it with the layout's
 * attachment to a window.
 */
package com.velrovo.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mellario.freesky.ad.FreeSkyAd;

/**
 * Holds one banner from the ad plug-in. It is empty when the plug-in has not loaded. The banner
 * runs only while this layout is attached to a window.
 */
public class AdBannerLayout extends LinearLayout {

	private static final int BANNER_HEIGHT = 50;
	private static final int BANNER_WIDTH = 320;

	/**
	 * What FreeSkyAd.AdBanner returned; null when there is no banner.
	 */
	private final Object banner;

	public AdBannerLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		Object ad = FreeSkyAd.getInstance().AdBanner(BANNER_HEIGHT, BANNER_WIDTH, 0, 0, 0);
		// Added only if the ad library returns a View without a parent, as a view can have only
		// one parent; otherwise banner stays null.
		if (ad instanceof View && ((View) ad).getParent() == null) {
			addView((View) ad);
			banner = ad;
		} else {
			banner = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		FreeSkyAd.getInstance().startAd(banner);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopped before the superclass detaches, the reverse of the start order.
		FreeSkyAd.getInstance().stopAd(banner);
		super.onDetachedFromWindow();
	}
}
