/*
 * Draws and handles a tower-upgrade screen: a 6x5 grid of TowerButtons (rows of five tiers) bought
 * from a gold budget, plus save and reset buttons. The budget is the sum of the activity's stage
 * unlock counts plus its soldier level, minus the cost of every tier already marked in the
 * activity's tower grid. drawContent recomputes each slot's enabled state every frame, so a tier
 * can be bought only when it is affordable and the tier below it is owned. onTouchEvent buys on
 * touch-up and forwards events to the buttons. Purchases stay in the buttons until save() copies
 * them to the grid and persists the game.
 */
package com.velrovo.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.Toast;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.bitmaps.ActionButton;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.bitmaps.GameStorage;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.bitmaps.TextPopup;
import com.velrovo.bitmaps.TowerButton;
import com.velrovo.control.util.ControlBase;
import com.velrovo.control.util.RenderMode;
import com.velrovo.control.geometry.Transform;
import com.velrovo.control.system.AnimatedView;
import com.velrovo.control.system.WS_Activity;

final class MapPanel extends AnimatedView {

	/**
	 * Supplies the activity whose stage unlocks, soldier level and tower grid feed the budget.
	 */
	final OptionsScreen host;
	
	/**
	 * One Transform reused for every placement in drawContent; each set overwrites the previous
	 * point.
	 */
	Transform position = new Transform();
	
	// Tower store buttons
	TowerButton[][] towerSlots;
	
	// Affordable money
	int remainingGold;
	
	// Lang
	String[][] towerNames;
	String[][] towerDescriptions;
	
	// Menu buttons
	ActionButton saveButton;
	ActionButton resetButton;

	public MapPanel(OptionsScreen host)
	{
		super(host.activity);
		this.host = host;

		// Six rows of five tiers; SpriteCache.tiles, GameConstants.towerCosts, the tower grid and
		// the name arrays are indexed with the same [i][j], so each must be at least this size.
		towerSlots = new TowerButton[6][5];
		remainingGold = 0;
		towerNames = new String[6][];
		towerDescriptions = new String[6][];

		// Load how much money we can work with right now
		for (int i = 0; i < host.activity.getStageUnlocks().length; i++)
			remainingGold += host.activity.getStageUnlocks()[i];
		// For example, unlocks {3, 2, 0} and soldier level 1 give 6 gold before any tier cost is
		// taken off.
		remainingGold += host.activity.getSoldierLevel();

		// Create actions buttons
		saveButton = new ActionButton(host.activity);
		saveButton.setImage(SpriteCache.hudExtra, RenderMode.COLOR_STYLE);

		resetButton = new ActionButton(host.activity);
		resetButton.setImage(SpriteCache.hudCenter, RenderMode.COLOR_STYLE);

		// Create tower buttons
		for (int i = 0; i < towerSlots.length; i++)
			for (int j = 0; j < towerSlots[i].length; j++) {
				towerSlots[i][j] = new TowerButton(host.activity);
				towerSlots[i][j].setImage(SpriteCache.tiles[i][j], RenderMode.COLOR_STYLE);
				towerSlots[i][j].setCost(GameConstants.towerCosts[i][j]);
				// Tiers already saved in the activity's grid start as purchased, and their cost is
				// taken from the budget.
				if (host.activity.getTowerGrid()[i][j]) {
					towerSlots[i][j].setPurchased(true);
					remainingGold -= towerSlots[i][j].getCost();
				}
			}

		// Load language
		towerNames[0] = getResources().getStringArray(R.array.map_gun);
		towerNames[1] = getResources().getStringArray(R.array.map_crossbow);
		towerNames[2] = getResources().getStringArray(R.array.map_cannon);
		towerNames[3] = getResources().getStringArray(R.array.map_flame);
		towerNames[4] = getResources().getStringArray(R.array.map_tesla);
		towerNames[5] = getResources().getStringArray(R.array.map_drone);

		towerDescriptions[0] = getResources().getStringArray(R.array.map_gun_description);
		towerDescriptions[1] = getResources().getStringArray(R.array.map_crossbow_description);
		towerDescriptions[2] = getResources().getStringArray(R.array.map_cannon_description);
		towerDescriptions[3] = getResources().getStringArray(R.array.map_flame_description);
		towerDescriptions[4] = getResources().getStringArray(R.array.map_tesla_description);
		towerDescriptions[5] = getResources().getStringArray(R.array.map_drone_description);
	}


	@Override
	protected void drawContent(Canvas canvas) 
	{
		paint.reset();
		paint.setAntiAlias(true);

		// Content is centered on the flag bitmap in an 800x480 space: a flag with a scaled size of
		// 600x400 gives xo 100 and yo 40.
		float xo = (800.0F-ControlBase.scaledWidth(SpriteCache.flag))/2;
		float yo = (480.0F-ControlBase.scaledHeight(SpriteCache.flag))/2;
		
		position.set(xo, yo);
		canvas.drawBitmap(SpriteCache.flag, position.getX(), position.getY(), paint);

		// Draw action button background and icons
		for (int i = 0; i < 6; i++)
		{
			// Column i is offset by i times the icon width plus 16; backgrounds sit at yo+15 and
			// icons at a fixed y of 360.
			position.set(xo+20+(ControlBase.scaledWidth(SpriteCache.icons[i])+16)*i, yo+15);
			canvas.drawBitmap(SpriteCache.hudLeft, position.getX(), position.getY(), paint);
			position.set(xo+20+(ControlBase.scaledWidth(SpriteCache.icons[i])+16)*i, 360);
			canvas.drawBitmap(SpriteCache.icons[i], position.getX(), position.getY(), paint);
		}

		// bulletinX is the x just past the sixth column, where the gold readout and the action
		// buttons are stacked.
		float bulletinX = xo+15+(ControlBase.scaledWidth(SpriteCache.icons[0])+16)*6;
		
		position.set(bulletinX, 370);
		canvas.drawBitmap(SpriteCache.hudTop, position.getX(), position.getY(), paint);

		paint.setTextSize(28);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xFFF4C831);
		paint.setTextAlign(Paint.Align.CENTER);
		// 64/2 is integer division, so the gold text is centered 32 scaled units left of hudTop's
		// right edge.
		position.set( bulletinX + SpriteCache.hudTop.getWidth()
				- 64/2*WS_Activity.scaleFactor, 400);
		canvas.drawText(remainingGold + "", position.getX(), position.getY(), paint);

		// Draw tower buttons
		for (int i = 0; i < towerSlots.length; i++)
			for (int j = 0; j < towerSlots[i].length; j++) {
				// Enable or disable
				if (!towerSlots[i][j].isPurchased() && remainingGold < towerSlots[i][j].getCost()) {
					towerSlots[i][j].setEnabled(false);
				} else {
					if (j > 0 && !towerSlots[i][j - 1].isPurchased()) {
						towerSlots[i][j].setEnabled(false);
					} else {
						towerSlots[i][j].setEnabled(true);
					}
				}

				// Draw
				position.set(xo+22+(ControlBase.scaledWidth(SpriteCache.icons[i])+16)*i,
						yo+ControlBase.scaledHeight(SpriteCache.flag)-140-58*j);
				towerSlots[i][j].setTransform(position);
				towerSlots[i][j].draw(canvas, paint);
			}

		// Draw action buttons
		position.set(bulletinX, 250);
		saveButton.setTransform(position);
		saveButton.draw(canvas, paint);

		position.set(bulletinX, 310);
		resetButton.setTransform(position);
		resetButton.draw(canvas, paint);

		// Draw detail dialogs (if applicable)
		for (int i = 0; i < towerSlots.length; i++)
			for (int j = 0; j < towerSlots[i].length; j++)
				if (towerSlots[i][j].isDetailVisible()) {
					// Construct detail dialog
					SpannableStringBuilder popup = new SpannableStringBuilder();
					SpannableStringBuilder towerTitle = new SpannableStringBuilder(towerNames[i][j]);
					towerTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, towerTitle.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					towerTitle.setSpan(new AbsoluteSizeSpan(20), 0, towerTitle.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					popup.append(towerTitle);
					popup.append("\n\n");
					popup.append(new SpannableStringBuilder(towerDescriptions[i][j]));
					popup.append("\n\n");
					popup.append(new SpannableStringBuilder(getResources().getString(R.string.map_cost,
							towerSlots[i][j].getCost())));
					popup.append("\n");

					// Draw detail dialog
					TextPopup textPopup = new TextPopup(popup);
					// The popup is anchored at the slot's center, using its position plus half its
					// bitmap size.
					textPopup.draw(
							canvas,
							towerSlots[i][j].getX() + towerSlots[i][j].getBitmap().getWidth()/ 2,
							towerSlots[i][j].getY()	+ towerSlots[i][j].getBitmap().getHeight() / 2,
							WS_Activity.scaleFactor,
							null);
				}
	}


	/**
	 * Stores the bought tiers in the activity's grid and saves the game.
	 */
	final void save()
	{
		// Only purchased slots set grid cells; unpurchased cells keep their value, so the reset
		// branch of onTouchEvent is what clears them.
		for (int i = 0; i < towerSlots.length; i++)
			for (int j = 0; j < towerSlots[i].length; j++)
				if (towerSlots[i][j].isPurchased()){
					host.activity.getTowerGrid()[i][j] = true;
				}
		Toast.makeText(host.activity, "保存成功！",
				Toast.LENGTH_SHORT).show();
		// Runs after the grid update, so the saved state includes this session's purchases.
		GameStorage.save(host.activity);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touch points are divided by scaleFactor before being tested against the button bounds;
		// at scale 1.5, a touch at (300, 150) becomes (200, 100).
		int tx = (int)(event.getX()/WS_Activity.scaleFactor);
		int ty = (int)(event.getY()/WS_Activity.scaleFactor);

		// Handle slot addition and removal
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Save button
			if (saveButton.isEnabled() && saveButton.getBounds().contains(tx, ty)) {
				save();
			}
			// Reset button
			else if (resetButton.isEnabled()
					&& resetButton.getBounds().contains(tx, ty)) {
				// Reset all towers and recalculate remainingGold
				for (int i = 0; i < towerSlots.length; i++)
					for (int j = 0; j < towerSlots[i].length; j++) {
						towerSlots[i][j].setPurchased(false);
						host.activity.getTowerGrid()[i][j] = false;
					}
				remainingGold = 0;
				// Load how much money we can work with right now
				for (int i = 0; i < host.activity.getStageUnlocks().length; i++)
					remainingGold += host.activity.getStageUnlocks()[i];
				remainingGold += host.activity.getSoldierLevel();
			}

			// The enabled states used here come from the last drawContent pass, not from the
			// current gold.
			for (int i = 0; i < towerSlots.length; i++)
				for (int j = 0; j < towerSlots[i].length; j++)
					if (towerSlots[i][j].isEnabled()
							&& towerSlots[i][j].getBounds().contains(tx, ty)
							&& !towerSlots[i][j].isPurchased()) {
						towerSlots[i][j].setPurchased(true);
						remainingGold -= towerSlots[i][j].getCost();
					}
		}

		// Pass events along to other classes
		for (int i = 0; i < towerSlots.length; i++)
			for (int j = 0; j < towerSlots[i].length; j++) {
				towerSlots[i][j].onTouch(event, tx, ty);
			}
		saveButton.onTouch(event, tx, ty);
		resetButton.onTouch(event, tx, ty);
		
		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
	
}
