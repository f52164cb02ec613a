/*
 * Builds its layout in the constructor and installs it in onCreate. The help button only posts
 * message 15, while the start button and the back key both go through begin, which starts the game
 * and then closes the dialog. Back therefore never cancels the stage; it starts it.
 */
package com.velrovo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;

/**
 * Shown when a stage opens: its name and mode, a help button (message 15) and the start button
 * that begins play.
 */
public final class StartDialog extends BaseAlertDialog {
	final GameEngine game;
	final TribeTDActivity activity;
	private final LinearLayout root;

	public StartDialog(final GameEngine game) {
		super(game.activity);
		this.game = game;
		this.activity = game.activity;
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		TextView title = new TextView(activity);
		title.setTextColor(Color.WHITE);
		title.setTextSize(24);
		// The title joins the stage's entry in level_titles with the world's entry in
		// details_tabs; both indices must lie inside their arrays.
		title.setText(activity.getResources().getStringArray(R.array.level_titles)[game.getStage()] + " - "
				+ activity.getResources().getStringArray(R.array.details_tabs)[game.getWorld()]);
		root.addView(title);
		// Reuses GameMenuDialog.button; the two trailing arguments are the width and height passed
		// to addView.
		root.addView(GameMenuDialog.button(activity, R.drawable.help_button, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.handler.sendEmptyMessage(15);
			}
		}), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.addView(GameMenuDialog.button(activity, R.drawable.ic_submit, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				begin();
			}
		}), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	final void begin() {
		game.begin();
		dismiss();
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(root);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed after begin, so it never reaches the dialog's default cancel
			// handling.
			begin();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
