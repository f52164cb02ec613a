/*
 * Switches the dialog to tab 2 and builds its text like the tab-1 listener, but it reads waveData
 * row 2 and starLevels and then lists the skills whose unlock flag for this stage is false.
 */
package com.velrovo.ui;

import android.view.View;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.GameConstants;

final class ShowFullDetailListener implements View.OnClickListener {
  final LevelDialog dialog;
	private final TribeTDActivity activity;
  
  ShowFullDetailListener(LevelDialog dialog,TribeTDActivity activity)
  {
    this.dialog = dialog;
    this.activity = activity;
  }
  

	@Override
	public void onClick(View v) {
		dialog.selectedTab = 2;
		dialog.tabView.setText(dialog.tabLabels[dialog.selectedTab]);
		dialog.detailPanel.setVisibility(View.VISIBLE);
		dialog.startButton.setBackgroundResource(R.drawable.ic_battle_last);
		
		String totalText = dialog.introText + "\n\n";
		totalText += activity.getResources().getString(R.string.details_enemies_subtitle)+"\n";
		totalText += activity.getResources().getString(R.string.details_enemies_wave, GameConstants.waveData[2][dialog.getLevelIndex()].length)+"\n";
		totalText += activity.getResources().getString(R.string.details_enemies_mobs, 1) + "\n";
		// starLevels is shown plus one here, as rankLevels is on tab 1.
		totalText += activity.getResources().getString(R.string.details_enemies_rank, GameConstants.starLevels[dialog.getLevelIndex()]+1)+"\n";
		
		totalText += activity.getResources().getString(R.string.details_enemies_unlockskill);
		
		// Maps flag index to skill string; each unlockFlags row is read by position into this
		// four-entry array, so a row must have at most four flags.
		int unlockResIds[] = {R.string.details_enemies_unlockskill1,R.string.details_enemies_unlockskill2,R.string.details_enemies_unlockskill3,R.string.details_enemies_unlockskill4};
		
		// Each false flag adds its skill name followed by a full-width semicolon; flags {true,
		// false, false, true} list skills 2 and 3.
		for (int i=0;i<GameConstants.unlockFlags[dialog.getLevelIndex()].length;i++){
			if (!GameConstants.unlockFlags[dialog.getLevelIndex()][i]){

				totalText += activity.getResources().getString(unlockResIds[i]);
				
				totalText+="；";
			}
		}

		
		dialog.detailText.setText(totalText); 
	}

}
