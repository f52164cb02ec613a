/*
 * Shows a dialogue in a dialog, one line at a time: each line is a pair of speaker index and text,
 * the speaker's portrait of two is shown and the other hidden, and the button plays a sound and
 * moves on.
 */
package com.velrovo.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;

import java.util.List;

/**
 * A story dialogue: its lines one after another, the speaker's portrait shown beside each; the
 * button goes on, and after the last line (or on back) the dialogue closes.
 */
public final class ActorMessagePanel extends BaseAlertDialog {
	final TribeTDActivity activity;
	private final List<String[]> lines;
	private int line = 0;
	private View[] actors;
	private TextView message;

	public ActorMessagePanel(TribeTDActivity activity, int dialogue) {
		super(activity);
		this.activity = activity;
		// Lines are fetched once here; onCreate shows the first.
		this.lines = activity.getDialogueLines(dialogue);
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialogue_layout);
		actors = new View[] { findViewById(R.id.dialogueAcotr_0), findViewById(R.id.dialogueActor_1) };
		message = (TextView) findViewById(R.id.dialogueMessage);
		findViewById(R.id.dialogueButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.getScene().playSound(0);
				next();
			}
		});
		showLine();
	}

	private void showLine() {
		// Speaker 0 or 1 shows that portrait; any other value hides both.
		int speaker = Integer.parseInt(lines.get(line)[0]);
		for (int i = 0; i < actors.length; i++) {
			actors[i].setVisibility(i == speaker ? View.VISIBLE : View.INVISIBLE);
		}
		message.setText(lines.get(line)[1]);
	}

	final void next() {
		if (++line < lines.size()) {
			showLine();
		} else {
			dismiss();
		}
	}

	final int getLine() {
		return line;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the dialogue at any line and is consumed.
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
