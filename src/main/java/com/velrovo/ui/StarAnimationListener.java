/*
 * Receives callbacks for the level-complete title's scale animation. The end callback walks the
 * activity's stage unlock array, while the start and repeat callbacks do nothing.
 */
package com.velrovo.ui;

import android.view.animation.Animation;

final class StarAnimationListener implements Animation.AnimationListener {
	final LevelCompleteDialog dialog;

	StarAnimationListener(LevelCompleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		for (int i = 0; i < dialog.activity.getStageUnlocks().length; i++) {
			dialog.activity.getStageUnlocks();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
