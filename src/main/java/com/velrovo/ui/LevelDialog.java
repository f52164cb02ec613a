/*
 * Builds a stage-selection dialog as an AbsoluteLayout whose positions are given in an 800-wide
 * design space and scaled through ScaledLayoutParams. The constructor loads the stage's sprite
 * variant and sets the activity's money, then adds a panel, title, five status stars, a map
 * PreviewView, a tab label, a scrolling description and buttons. Three tab buttons (reset, detail,
 * full detail) write selectedTab and rewrite tabView, detailText, detailPanel and startButton, and
 * StartGameListener hands selectedTab to the activity. Closing only sets finished; PreviewView
 * sees the flag on its next frame, recycles the effect bitmaps and dismisses the dialog.
 */
package com.velrovo.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.BaseAlertDialog;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.util.ScreenSize;
import com.velrovo.control.system.WS_Activity;
import com.velrovo.control.system.WS_ImageButton;

/**
 * LevelDialog
 * LevelDialog供选关使用
 */
public final class LevelDialog extends BaseAlertDialog
{
	TribeTDActivity		activity;

	/**
	 * Stage index into the title and description arrays, the stage unlocks, the tower states and
	 * the map layouts; set once in the constructor.
	 */
	int levelIndex						=0;
	/**
	 * Set by the back key, CloseListener and StartGameListener; PreviewView checks it each frame
	 * and dismisses the dialog once it is true.
	 */
	boolean finished					= false;

	/**
	 * Holds every view; onCreate installs it as content, so it must be fully built by the
	 * constructor.
	 */
	AbsoluteLayout root= null;
	
	/**
	 * titles and descriptions are indexed by levelIndex, tabLabels by selectedTab, so tabLabels
	 * needs at least three entries.
	 */
	String[] titles, descriptions, tabLabels;
	
	/**
	 * Indices 0 to 2 show how many of three stage stars are earned; indices 3 and 4 show the
	 * second and third mode states.
	 */
	ImageView[] stars = new ImageView[5];

	PreviewView preview;

	TextView tabView;
	LinearLayout detailPanel;
	TextView detailText;

	/**
	 * Kept as a field because each tab listener swaps its icon.
	 */
	WS_ImageButton startButton;

	/**
	 * 0, 1 or 2 for the shown tab; it indexes tabLabels and is passed to activity.setLevel when
	 * the game starts.
	 */
	int selectedTab = 0; 
	/**
	 * introText is the opening paragraph of both detail tabs' text.
	 */
	String introText, subtitle;

	protected LevelDialog(TribeTDActivity parent, int levelIndex)
	{
		super(parent);
		activity = parent;

		this.levelIndex = levelIndex;
		
		// Load up scene stuff for this stage
		SpriteCache.loadVariant(activity.getResources(), levelIndex);
		activity.setMoney(levelIndex);


		root = new AbsoluteLayout(activity);
		
		LinearLayout outLayout = new LinearLayout(activity);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ScreenSize.width,ScreenSize.height,0,0);
		outLayout.setLayoutParams(lp);
		root.addView(outLayout);
		
		// Centers the 600-wide panel in the 800 width. The result is truncated to int and then
		// rescaled, e.g. scaleFactor 1 gives (800-600)/2 = 100.
		float offsetX = (int)(800.0F-600.0F/WS_Activity.scaleFactor)/2*WS_Activity.scaleFactor;
		ImageView imgView = new ImageView(activity);
		imgView.setImageResource(R.drawable.panel_map_k);
		ScaledLayoutParams lp2 = new ScaledLayoutParams(this, 600, 400, offsetX, 40);
		imgView.setLayoutParams(lp2);
		root.addView(imgView);
		
		titles = activity.getResources().getStringArray(R.array.level_titles);
		descriptions = activity.getResources().getStringArray(R.array.level_descriptions);
		tabLabels = activity.getResources().getStringArray(R.array.details_tabs);
		introText= activity.getResources().getString(R.string.details_introduction);
		
		subtitle = activity.getResources().getString(R.string.details_subtitle);
		
		imgView = new ImageView(activity);
		imgView.setImageResource(R.drawable.hud_banner);
		// 131 + 338/2 = 300, which centers the banner, and the title below it, on the 600-wide
		// panel.
		lp2 = new ScaledLayoutParams(this, 338, -2, offsetX+131, 10);
		imgView.setLayoutParams(lp2);
		root.addView(imgView);
		
		TextView textView = new TextView(activity);
		textView.setTextColor(0xFF483517);
		textView.setTextSize(24);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    textView.setText(titles[levelIndex]);
    textView.setGravity(Gravity.CENTER);
    lp2 = new ScaledLayoutParams(this, 338, -2, offsetX+131, 25);
    textView.setLayoutParams(lp2);
		root.addView(textView);
		
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new ImageView(activity);

			// The stage unlock count acts as a star count: with a value of 2, stars 0 and 1 are
			// filled and star 2 is empty.
			if (i < 3) {
				// Stage stars
				if (i < activity.getStageUnlocks()[levelIndex])
					stars[i].setBackgroundResource(
							R.drawable.star);
				else
					stars[i].setBackgroundResource(
							R.drawable.no_star);
			} else if (i == 3) {
				// Second mode state
				if (activity.getTowerStates()[levelIndex][1])
					stars[i].setBackgroundResource(
							R.drawable.star_select4);
				else
					stars[i].setBackgroundResource(
							R.drawable.star_select5);
			} else if (i == 4) {
				// Third mode state
				if (activity.getTowerStates()[levelIndex][2])
					stars[i].setBackgroundResource(
							R.drawable.star_select6);
				else
					stars[i].setBackgroundResource(
							R.drawable.star_select7);
			}
			
			// Stars are spaced 30 units apart from offsetX+40, so star 4 sits at offsetX+160.
			lp2 = new ScaledLayoutParams(this, -2, -2, offsetX + 40 + i*30, 105);
			stars[i].setLayoutParams(lp2);
			root.addView(stars[i]);
		}
		
		LinearLayout previewLayout = new LinearLayout(activity);
		// The 200x200 box matches the 200-unit width PreviewView scales the map into.
		lp2 = new ScaledLayoutParams(this, 200, 200, offsetX+40, 140);
		previewLayout.setLayoutParams(lp2);
		preview = new PreviewView(this);
		previewLayout.addView(preview);
		root.addView(previewLayout);
		
    tabView = new TextView(activity);
		tabView.setTextColor(0xFFE6C988);
		lp2 = new ScaledLayoutParams(this, -2, -2, offsetX+250, 105);
		tabView.setLayoutParams(lp2);
    tabView.setTextSize(16);
    tabView.setText(tabLabels[selectedTab]);
		root.addView(tabView);
    
    // Hidden on the first tab; the detail listeners show it and ResetListener hides it again.
    detailPanel = new LinearLayout(activity);
    detailPanel.setOrientation(LinearLayout.HORIZONTAL);
    lp2 = new ScaledLayoutParams(this, -2, -2, offsetX+500, 108);
    detailPanel.setLayoutParams(lp2);
		detailPanel.setVisibility(View.INVISIBLE);
		detailPanel.setGravity(Gravity.BOTTOM);
		
		textView = new TextView(activity);
		textView.setText(activity.getResources().getString(R.string.details_boss_detail));
		textView.setTextColor(0xFFE6C988);
		textView.setTextSize(12);
		detailPanel.addView(textView);

		ImageView starView = new ImageView(activity);
		starView.setBackgroundResource(R.drawable.star);
		detailPanel.addView(starView);

		root.addView(detailPanel);

    // The scroll view lets long descriptions and detail texts fit in the fixed 325x200 box.
    ScrollView detailsScroler = new ScrollView(activity);
    lp2 = new ScaledLayoutParams(this, 325, 200, offsetX+250, 140);
    detailsScroler.setLayoutParams(lp2);
		detailText = new TextView(activity);
		detailText.setTextColor(0xFFE6D8BB);
		detailText.setTextSize(14);
		detailText.setText(descriptions[levelIndex]);
		detailsScroler.addView(detailText);
		root.addView(detailsScroler);

		// The three tab buttons sit at y 340 when the activity reports a network connection and at
		// y 360 otherwise.
		WS_ImageButton btn = new WS_ImageButton(activity);
		lp2 = new ScaledLayoutParams(this, -2, -2, offsetX+40, parent.isNetworkConnected()?340:360);
		btn.setLayoutParams(lp2);
		btn.setBackgroundResource(R.drawable.ic_reset);
		btn.setScene(activity.getScene());
		root.addView(btn);
		btn.setOnClickListener(new ResetListener(this));
		
		btn = new WS_ImageButton(activity);
		lp2 = new ScaledLayoutParams(this, -2, -2, offsetX+100, parent.isNetworkConnected()?340:360);
		btn.setLayoutParams(lp2);
		root.addView(btn);
		
		// Both detail tabs stay locked, with no click listener, until the stage has all three
		// stars, that is, an unlock count of 3 or more.
		if (activity.getStageUnlocks()[levelIndex] < 3) {
			btn.setBackgroundResource(R.drawable.ic_locked);
		} else {
			btn.setBackgroundResource(R.drawable.ic_stars);
			btn.setScene(activity.getScene());
			btn.setOnClickListener(new ShowDetailListener(this,activity));
		}
		btn = new WS_ImageButton(activity);
		lp2 = new ScaledLayoutParams(this, -2, -2, offsetX + 160, activity.isNetworkConnected()?340:360);
		btn.setLayoutParams(lp2);
		root.addView(btn);
		
		if (activity.getStageUnlocks()[levelIndex] < 3) {
			btn.setBackgroundResource(R.drawable.ic_locked);
		} else {
			btn.setBackgroundResource(R.drawable.ic_info);
			btn.setScene(activity.getScene());
			btn.setOnClickListener(new ShowFullDetailListener(this,activity));
		}
		
		startButton = new WS_ImageButton(activity);
		// Unlike the tab buttons, the start button always sits at y 360.
		lp2 = new ScaledLayoutParams(this, -2,-2,offsetX + 455,360);
		startButton.setLayoutParams(lp2);
		startButton.setBackgroundResource(R.drawable.ic_submit);
		root.addView(startButton);
		
		startButton.setScene(activity.getScene());
		startButton.setOnClickListener(new StartGameListener(this,activity));
		
		btn = new WS_ImageButton(activity);
		btn.setBackgroundResource(R.drawable.ic_close);
		lp2 = new ScaledLayoutParams(this, -2, -2, offsetX + 540, 60);
		btn.setLayoutParams(lp2);
		root.addView(btn);
		
		btn.setScene(activity.getScene());
		// The close button, like the back key, only raises finished; dismissal happens in
		// PreviewView.draw.
		btn.setOnClickListener(new CloseListener(this));
		
		AdBannerLayout adb = new AdBannerLayout(activity);
		// Placed at x 0 and y 405 in design units, not shifted by offsetX like the panel.
		root.addView(adb,new ScaledLayoutParams(this, -2,-2, 0, 405));
		
	}

	public int getLevelIndex() {
		return levelIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(root);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finished = true;
			ret = false;
			
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

}
