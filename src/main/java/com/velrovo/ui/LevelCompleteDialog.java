/*
 * Builds the stage-complete dialog for a GameEngine. It rates the finish with zero to three stars
 * and lays out a season title, retry and next buttons and the stars on an absolute layout with
 * timed animations. It then updates the activity's unlock, score and tower arrays, saves progress
 * and grants achievements from the unlock total. All of this runs in the constructor, so onCreate
 * only installs the finished layout. Clicks go to RetryClickListener and NextLevelClickListener,
 * and the end of the title animation goes to StarAnimationListener.
 */
package com.velrovo.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.bitmaps.GameStorage;
import com.velrovo.control.util.ScreenSize;
import com.velrovo.control.system.WS_Activity;
import com.velrovo.control.system.WS_ImageButton;

public final class LevelCompleteDialog extends BaseAlertDialog {

	TribeTDActivity activity;
	GameEngine gameEngine;

	public LevelCompleteDialog(GameEngine gs) {
		super(gs.activity);
		this.gameEngine = gs;
		activity = gs.activity;
		// Stars are earned only when getLevel() is 0. The engine's star count is tested against
		// the stage's three thresholds from index 0 down, giving 3, 2 or 1 stars, and staying 0 if
		// it is below all three.
		if (activity.getLevel() == 0) {
			if (GameEngine.getStarCount() >= GameConstants.starThresholds[gs.getStage()][0]) {
				this.starCount = 3;
			} else if (GameEngine.getStarCount() >= GameConstants.starThresholds[gs.getStage()][1]) {
				this.starCount = 2;
			} else if (GameEngine.getStarCount() >= GameConstants.starThresholds[gs.getStage()][2]) {
				this.starCount = 1;
			}
		} else
			this.starCount = 0;

		// The full-screen LinearLayout is added first, so the buttons, title and stars added after
		// it are drawn above it.
		contentLayout = new AbsoluteLayout(activity);
		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				ScreenSize.width, ScreenSize.height, 0, 0));
		contentLayout.addView(rootLayout);

		// This is the left edge that centres the 364-wide title in the 800-unit frame; with
		// scaleFactor 1 it is (800 - 364) / 2 = 218.
		float layoutX = (800.0F - 364.0F / WS_Activity.scaleFactor)
				/ 2.0F * WS_Activity.scaleFactor;
		// Used as the x position shared by both buttons, 108 right of the title's left edge; it is
		// 326 when layoutX is 218.
		int buttonWidth = (int) layoutX + 108;
		// 下一关
		WS_ImageButton buttonNext = new WS_ImageButton(activity);
		buttonNext
				.setBackgroundResource(R.drawable.stagecomplete_nextstage_normal);
		buttonNext.setLayoutParams(new LevelCompleteLayoutParams(this,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, buttonWidth, 300));
		buttonNext.setScene(activity.getScene());
		buttonNext
				.setOnClickListener(new NextLevelClickListener(this));
		contentLayout.addView(buttonNext);

		// 从上方移入
		TranslateAnimation nextSlide = new TranslateAnimation(0, 0, -84.0F
				* WS_Activity.uniformScale, 0);
		// The next button drops in 84 scaled units from above after 3.5 s, a second after the
		// retry button, and fades in over its first 100 ms.
		nextSlide.setStartOffset(3500);
		nextSlide.setDuration(500);
		// 透明度
		AlphaAnimation nextFade = new AlphaAnimation(0, 1);
		nextFade.setStartOffset(3500);
		nextFade.setDuration(100);

		AnimationSet nextAnimation = new AnimationSet(activity, null);
		nextAnimation.addAnimation(nextSlide);
		nextAnimation.addAnimation(nextFade);
		buttonNext.setAnimation(nextAnimation);

		// 重试关卡
		WS_ImageButton buttonReset = new WS_ImageButton(activity);
		buttonReset.setBackgroundResource(R.drawable.stagecarried_selectbtn_normal);
		buttonReset.setLayoutParams(new LevelCompleteLayoutParams(this,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, buttonWidth, 216));
		buttonReset.setScene(activity.getScene());
		buttonReset
				.setOnClickListener(new RetryClickListener(this));
		contentLayout.addView(buttonReset);

		TranslateAnimation ta = new TranslateAnimation(0, 0, -180 * WS_Activity.uniformScale, 0);
		// The retry button appears first, at 2.5 s, sliding down 180 scaled units over one second.
		ta.setStartOffset(2500);
		ta.setDuration(1000);
		// 透明度
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(100);
		alpha.setStartOffset(2500);

		AnimationSet as = new AnimationSet(activity, null);
		as.addAnimation(ta);
		as.addAnimation(alpha);
		buttonReset.setAnimation(as);

		// 完成关卡
		ImageView spriteComplete = new ImageView(activity);
		// The title art is chosen for levels 0, 1 or 2; any other level leaves the image view
		// empty but still placed.
		switch (activity.getLevel()) {
		case 0:
			spriteComplete.setImageResource(R.drawable.stagecomplete_spring_titlepic); // 加载素材
			break;
		case 1:
			spriteComplete.setImageResource(R.drawable.stagecomplete_summer_titlepic);
			break;
		case 2:
			spriteComplete.setImageResource(R.drawable.stagecomplete_autumn_titlepic);
			break;
		}
		spriteComplete.setLayoutParams(new LevelCompleteLayoutParams(this, 364, 274,
				(int) layoutX, 20));
		contentLayout.addView(spriteComplete);
		// scale
		ScaleAnimation titleScale = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		titleScale.setDuration(1000); // 动画时间,单位:毫秒 int
		spriteComplete.setAnimation(titleScale);
		// The title grows from 20% to full size about its own centre over one second, and
		// StarAnimationListener is told when it ends.
		titleScale.setAnimationListener(new StarAnimationListener(this));

		// 成绩星星
		for (int i = 0; i < starCount; i++) {

			// Each star is centred in one slot of a 100-unit span starting 130 right of layoutX,
			// with the slot width from integer 100 / starCount. For three stars, scaleFactor 1 and
			// layoutX 218, the middle star is at 130 + 218 + 33 + (33 - 36) / 2 = 379.5, cast to
			// 379, and sits at y 210 instead of 200.
			ImageView spriteStars = new ImageView(activity);
			spriteStars.setBackgroundResource(R.drawable.stagecomplete_star);
			if (starCount == 3 && i == 1) {
				spriteStars.setLayoutParams(new LevelCompleteLayoutParams(this,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						(int) (130 + layoutX + (100 / starCount) * i + ((100 / starCount) - 36 / WS_Activity.scaleFactor) / 2),
						210));
			} else {
				spriteStars.setLayoutParams(new LevelCompleteLayoutParams(this,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						(int) (130 + layoutX + (100 / starCount) * i + ((100 / starCount) - 36 / WS_Activity.scaleFactor) / 2),
						200));
			}
			contentLayout.addView(spriteStars); // 添加到指定的位置
			// scale
			ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(1000); // 动画时间,单位:毫秒 int
			sa.setStartOffset(1000);
			
			// The outer stars start shifted one slot width toward the centre, so after scaling in
			// they slide apart; a single star never moves sideways.
			float dxs = 0;
			if (starCount != 1) {
				if (i == 0)
					dxs = (100 / starCount) * WS_Activity.uniformScale;
				else if (i == starCount - 1)
					dxs = -(100 / starCount) * WS_Activity.uniformScale;
			}
			// The middle of three stars starts 10 units higher, level with the others, and settles
			// at its lower y of 210.
			float dys = 0;
			if (starCount == 3 && i == 1)
				dys = -10 * WS_Activity.uniformScale;
			
			TranslateAnimation starUp = new TranslateAnimation(dxs, 0f, dys, 0f);
			// The sideways and vertical moves run from 2 s to 2.5 s, after the scale-in from 1 s
			// to 2 s.
			starUp.setStartOffset(2000);
			starUp.setDuration(500); // 动画时间,单位:毫秒 int
			
			AnimationSet starAnimation = new AnimationSet(activity, null);
			starAnimation.addAnimation(sa);
			starAnimation.addAnimation(starUp);
			
			spriteStars.setAnimation(starAnimation); // 开始动画
		}

		// For level 0, the slot at index getMoney() keeps its best star count, and score rises by
		// one, up to 11, only when that index equals the current score. The tower flag in column 0
		// is set.
		if (activity.getLevel() == 0) {
			if (activity.getStageUnlocks()[activity.getMoney()] < starCount) {
				activity.getStageUnlocks()[activity.getMoney()] = starCount;
			}
			if (activity.getScore() < 11 && activity.getMoney() == activity.getScore()) {
				activity.setScore(activity.getScore() + 1);
			}
			if (!activity.getTowerStates()[activity.getMoney()][0]) {
				activity.getTowerStates()[activity.getMoney()][0] = true;
			}
		} else if (activity.getLevel() == 1) {
			// Levels 1 and 2 set their own tower column only on the first clear, and that clear
			// adds one to the same slot, so repeats add nothing.
			if (!activity.getTowerStates()[activity.getMoney()][1]) {
				activity.getTowerStates()[activity.getMoney()][1] = true;
				activity.getStageUnlocks()[activity.getMoney()] += 1;
			}

		} else if (activity.getLevel() == 2) {
			if (!activity.getTowerStates()[activity.getMoney()][2]) {
				activity.getTowerStates()[activity.getMoney()][2] = true;
				activity.getStageUnlocks()[activity.getMoney()] += 1;
			}
		}
		// Saving comes after all three arrays are updated, so the stored state includes this
		// clear.
		GameStorage.saveProgress(activity);
		// The loop sums slots in order and tests the running total after each one, so achievements
		// 6, 7 and 12 fire at 15, 30 and 45. Once a threshold is passed, consumeAchievement is
		// called again for every later slot and on every completion.
		int totalCleared = 0;
		for (int i = 0; i < activity.getStageUnlocks().length; i++) {
			totalCleared += activity.getStageUnlocks()[i];
			if (totalCleared >= 15) {
				activity.consumeAchievement(6);
			}
			if (totalCleared >= 30) {
				activity.consumeAchievement(7);
			}
			if (totalCleared >= 45) {
				activity.consumeAchievement(12);
			}
		}
	}

	/**
	 * These fields are declared after the constructor, but their initializers run before its body,
	 * so the values it sets are not overwritten.
	 */
	AbsoluteLayout contentLayout = null;
	private int starCount = 0;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentLayout);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false before the superclass sees it, so the player leaves this dialog
		// through its two buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
