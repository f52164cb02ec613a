/*
 * Extends ActionButton with a star cost, a purchased flag and a detail-popup flag. onTouch first
 * lets the base class update the pressed state and then tracks the popup the same way. The
 * overridden filter dims tiers that are not bought.
 */
package com.velrovo.bitmaps;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.view.MotionEvent;

/**
 * One tier of the passive-skill grid: its cost, whether it is bought, and a detail popup shown
 * while a finger rests on it.
 */
public final class TowerButton extends ActionButton {
	private int cost;
	private boolean purchased;
	private boolean detailVisible;

	public TowerButton(Context context) {
		super(context);
	}

	public final int getCost() {
		return cost;
	}

	public final void setCost(int cost) {
		this.cost = cost;
	}

	public final boolean isPurchased() {
		return purchased;
	}

	public final void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	public final boolean isDetailVisible() {
		return detailVisible;
	}

	/**
	 * Tiers not yet bought are drawn dimmed; bought ones in full colour.
	 */
	@Override
	protected ColorFilter stateFilter() {
		// An enabled, unbought, unpressed tier is multiplied by 0xB0/0xFF, about 0.69. A pressed
		// or disabled tier falls back to the base filters, and a bought tier gets none unless it
		// is pressed or disabled.
		if (isEnabled() && !purchased && !isPressed()) {
			return new LightingColorFilter(0xFFB0B0B0, 0);
		}
		return super.stateFilter();
	}

	@Override
	public void onTouch(MotionEvent event, int x, int y) {
		// The base call runs first, so isPressed is already up to date for this event.
		super.onTouch(event, x, y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Unlike a press, the popup also opens on a disabled tier, so its details can be read
			// before it can be bought.
			detailVisible = getBounds().contains(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			detailVisible = detailVisible && getBounds().contains(x, y);
			break;
		default:
			detailVisible = false;
			break;
		}
	}
}
