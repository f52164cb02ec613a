/*
 * An ImageButton whose performClick plays sound 0 of an attached Scene before the normal click
 * handling, and stays silent until setScene is called.
 */
package com.velrovo.control.system;

import android.content.Context;
import android.widget.ImageButton;

import com.velrovo.control.core.Scene;

/**
 * Image button that plays the click sound of its scene.
 */
public class WS_ImageButton extends ImageButton {
	private Scene scene;

	public WS_ImageButton(Context context) {
		super(context);
	}

	public final void setScene(Scene scene) {
		this.scene = scene;
	}

	@Override
	public boolean performClick() {
		if (scene != null) {
			scene.playSound(0);
		}
		return super.performClick();
	}
}
