/*
 * Start-button handler: it stops the music, passes the selected tab to activity.setLevel, calls
 * setStage(3, 8) and sets finished so that PreviewView dismisses the dialog.
 */
package com.velrovo.ui;

import android.os.Message;
import android.view.View;

import com.velrovo.activity.tribetdactivity.TribeTDActivity;

final class StartGameListener implements View.OnClickListener {

  final LevelDialog dialog;
	private final TribeTDActivity activity;
  
  StartGameListener(LevelDialog dialog,TribeTDActivity activity)
  {
    this.dialog = dialog;
    this.activity = activity;
  }
  

	@Override
	public void onClick(View v) {
		activity.getMusicPlayer().stop();
		Message msg = new Message();
		msg.arg1 = dialog.levelIndex;
		msg.what = 8;
		activity.setLevel(dialog.selectedTab);
		activity.setStage(3, 8);
		dialog.finished = true;
	}

}
