/*
 * Builds a modal pause-or-loss dialog in code: a full-screen dimming layer under a vertical panel
 * that holds a title and image buttons, all inside one AbsoluteLayout that onCreate installs.
 * Whether the stage is lost is read from game.getPhase() each time it is needed, both while
 * building and on the back key, so the title, the presence of the first button and the back
 * behaviour always agree. The buttons' listeners receive this dialog and act from there.
 */
package com.velrovo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;
import com.velrovo.control.system.WS_ImageButton;
import com.velrovo.control.util.ScreenSize;

/**
 * The game menu, opened by pause or back and when a stage is lost: resume (not after a loss),
 * restart the stage, or back to the world map.
 */
public final class GameMenuDialog extends BaseAlertDialog {
	final GameEngine game;
	final TribeTDActivity activity;
	private final AbsoluteLayout root;

	public GameMenuDialog(GameEngine game) {
		super(game.activity);
		this.game = game;
		this.activity = game.activity;
		// Cancelling by the framework is off, so the dialog closes only through its listeners or
		// through the onKeyDown branch that dismisses it.
		setCancelable(false);
		root = new AbsoluteLayout(activity);
		LinearLayout shade = new LinearLayout(activity);
		// ARGB with alpha 0x80, roughly half-transparent black, laid over the full ScreenSize so
		// the game behind stays visible but dimmed.
		shade.setBackgroundColor(0x80000000);
		shade.setLayoutParams(new AbsoluteLayout.LayoutParams(ScreenSize.width, ScreenSize.height, 0, 0));
		root.addView(shade);
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setPadding(0, 80, 0, 0);
		panel.setLayoutParams(new IndexedLayoutParams(this, 310));
		TextView title = new TextView(activity);
		title.setTextColor(Color.WHITE);
		title.setTextSize(22);
		title.setText(isLost() ? R.string.fight_fail : R.string.battle_title);
		panel.addView(title);
		// After a loss (phase 2) the first button is left out, so the panel holds only the title
		// and two buttons.
		if (!isLost()) {
			panel.addView(button(activity, R.drawable.continue_button, new GameMenuLevelListener(this)));
		}
		panel.addView(button(activity, R.drawable.lose_again_button, new GameMenuRestartListener(this)));
		panel.addView(button(activity, R.drawable.game_exit_button, new GameMenuResumeListener(this)));
		root.addView(panel);
	}

	private boolean isLost() {
		return game.getPhase() == 2;
	}

	/**
	 * An image button with the click sound, as the in-game dialogs use them.
	 */
	static WS_ImageButton button(TribeTDActivity activity, int image, android.view.View.OnClickListener listener) {
		WS_ImageButton button = new WS_ImageButton(activity);
		button.setBackgroundResource(image);
		button.setScene(activity.getScene());
		button.setOnClickListener(listener);
		return button;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The view tree is built in the constructor and only becomes the content here, when the
		// dialog is first created.
		setContentView(root);
	}

	/**
	 * Back resumes, as the resume button does; after a loss only the buttons lead on.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isLost()) {
				game.setState(1);
				dismiss();
			}
			// Back is consumed in both cases, so on a lost stage the key does nothing and the
			// dialog stays on screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
