/*
 * Draws the map each frame from activity state (score, max level, stars per stage) and turns a
 * released touch into a tap in design units. A tap either sends a handler message, opens a stage's
 * LevelDialog or asks to unlock. Only stages 0 through getScore(), capped at the last entry of
 * STAGES, are drawn and tappable, and drawing and hit-testing share STAGES and the button
 * rectangles. stop() runs before leaving for the shop or the menu, which pauses the map's music.
 */
package com.velrovo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.mellario.free.FreePayment;
import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.GameStorage;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.system.ThreadedSurfaceView;
import com.velrovo.control.system.WS_Activity;

/**
 * The world map: the 12 stages with the stars won on each, up to the stage reached. Stages above
 * getMaxLevel() stay locked until an unlock payment succeeds. Buttons open the passive-skill store
 * (message 5), the achievements (message 6) and the shop (message 16); back returns to the main
 * menu. A stage reached for the first time this run starts with its story (message 13).
 */
public final class LevelView extends ThreadedSurfaceView {
	/**
	 * Top-left corner of each stage icon in design units, indexed by stage number; each icon is 56
	 * units square.
	 */
	static final float[][] STAGES = { { 60, 370 }, { 160, 320 }, { 250, 372 }, { 350, 318 }, { 420, 236 },
			{ 320, 172 }, { 210, 206 }, { 100, 140 }, { 180, 52 }, { 310, 70 }, { 440, 112 }, { 560, 60 } };
	/**
	 * Button areas in design units, used for drawing at (left, top) and for hit-testing taps.
	 */
	static final RectF SKILLS_BUTTON = new RectF(690, 290, 780, 340);
	static final RectF AWARDS_BUTTON = new RectF(690, 350, 780, 400);
	static final RectF GOLD_BUTTON = new RectF(690, 410, 780, 460);
	/**
	 * Static, so the story for a given score is posted once per process however many maps are
	 * built; -1 is its value before any map has been built.
	 */
	private static int storyShown = -1;

	final TribeTDActivity activity;
	private int gold;

	public LevelView(TribeTDActivity activity) {
		super(activity);
		this.activity = activity;
		// Shown as the gold text in the corner; it starts from activity.getHeroLevel() and
		// afterwards changes only through updateGold.
		this.gold = activity.getHeroLevel();
		int reached = activity.getScore();
		if (reached != storyShown) {
			storyShown = reached;
			// The score goes in arg1. storyShown is set first, so a second map built for the same
			// score sends nothing.
			Message.obtain(activity.handler, 13, reached, 0).sendToTarget();
		}
	}

	/**
	 * The map's music plays while the map is in front; the menu's pauses.
	 */
	@Override
	public final void activate() {
		super.activate();
		// The menu's music is paused before the map's own player starts, so the two do not play at
		// once.
		activity.pauseBgMusic();
		MediaPlayer music = activity.getMusicPlayer();
		if (music != null && !music.isPlaying()) {
			try {
				// A player stopped when a stage began must be prepared again.
				music.prepare();
			} catch (Exception e) {
				// Already prepared: paused, not stopped.
			}
			activity.playMusic();
		}
	}

	@Override
	public final void stop() {
		super.stop();
		activity.pauseMusic();
	}

	/**
	 * The surface is gone (a stage started, or the app in the background): drawing stops until
	 * start() resumes it.
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		pause();
	}

	final boolean isLocked(int stage) {
		// Example: with getMaxLevel() at 5, stages 0 to 5 open directly and stage 6 asks to
		// unlock.
		return stage > activity.getMaxLevel();
	}

	public final void updateGold(int gold) {
		this.gold = gold;
	}

	/**
	 * The unlock payment went through: every stage can be played.
	 */
	public final void onPaymentSuccess() {
		activity.unlockLastLevel();
		GameStorage.save(activity);
		Toast.makeText(activity, R.string.unlock_success, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Asks whether to pay for the locked stages, then starts the payment; its result arrives in
	 * TribeTDActivity.payResult.
	 */
	final void askUnlock() {
		new AlertDialog.Builder(activity).setTitle(R.string.unlock_title).setMessage(R.string.unlock_message)
				.setPositiveButton(R.string.unlock2rmb, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FreePayment.PayOrder order = new FreePayment.PayOrder();
						order.orderCode = "1";
						order.payAmount = 600;
						order.title = activity.getString(R.string.unlock_title);
						order.description = activity.getString(R.string.unlock_message);
						order.notify = activity;
						activity.payment = new FreePayment(activity, order, null);
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * A tap on a stage, or on one of the buttons.
	 */
	final void tap(float x, float y) {
		activity.getScene().playSound(0);
		if (SKILLS_BUTTON.contains(x, y)) {
			activity.handler.sendEmptyMessage(5);
			return;
		}
		if (AWARDS_BUTTON.contains(x, y)) {
			activity.handler.sendEmptyMessage(6);
			return;
		}
		if (GOLD_BUTTON.contains(x, y)) {
			// The map stops, and its music pauses, before the shop message goes out.
			stop();
			activity.handler.sendEmptyMessage(16);
			return;
		}
		// Same bound as drawOverlay: a score of 4 checks stages 0 to 4, and a score of 20 checks
		// only 0 to 11.
		for (int stage = 0; stage <= Math.min(activity.getScore(), STAGES.length - 1); stage++) {
			if (stageIcon(stage).contains(x, y)) {
				if (isLocked(stage)) {
					askUnlock();
				} else {
					new LevelDialog(activity, stage).show();
				}
				return;
			}
		}
	}

	private static RectF stageIcon(int stage) {
		// Example: stage 0 covers (60, 370) to (116, 426).
		return new RectF(STAGES[stage][0], STAGES[stage][1], STAGES[stage][0] + 56, STAGES[stage][1] + 56);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Screen pixels are divided back into design units: a release at x 1080 with scale 1.5
			// becomes 720, which lies inside SKILLS_BUTTON's horizontal range.
			tap(event.getX() / WS_Activity.uniformScale, event.getY() / WS_Activity.uniformScale);
		}
		// Every event is consumed, because a view that does not take ACTION_DOWN never receives
		// the ACTION_UP that tap depends on.
		return true;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The map stops before message 1 goes out, so its music is paused when the menu takes
			// over.
			stop();
			activity.handler.sendEmptyMessage(1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void drawWorld(Canvas g) {
		g.drawBitmap(SpriteCache.shadow, 0, 0, paint);
	}

	@Override
	protected final void drawOverlay(Canvas g) {
		// A zero-saturation copy of paint draws locked stages in grey; it is rebuilt on every
		// frame.
		Paint grey = new Paint(paint);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0F);
		grey.setColorFilter(new ColorMatrixColorFilter(matrix));
		for (int stage = 0; stage <= Math.min(activity.getScore(), STAGES.length - 1); stage++) {
			// Stars are capped at 3, so any larger stored value still picks digits[3] and draws
			// three full stars.
			int stars = Math.min(activity.getStageUnlocks()[stage], 3);
			// The stage reached but not yet won shows the overlay sprite instead of a digit.
			Bitmap icon = stage == activity.getScore() && stars == 0 ? SpriteCache.overlay : SpriteCache.digits[stars];
			g.drawBitmap(icon, STAGES[stage][0], STAGES[stage][1], isLocked(stage) ? grey : paint);
			for (int i = 0; i < 3; i++) {
				// Three star slots 20 units apart, starting 2 units left of the icon and 58 below
				// its top: for stage 0 they sit at x 58, 78 and 98, y 428.
				g.drawBitmap(i < stars ? SpriteCache.starIcon : SpriteCache.emptyStarIcon, STAGES[stage][0] + i * 20 - 2, STAGES[stage][1] + 58,
						paint);
			}
		}
		g.drawBitmap(SpriteCache.skillUpgradeButton, SKILLS_BUTTON.left, SKILLS_BUTTON.top, paint);
		g.drawBitmap(SpriteCache.achievementButton, AWARDS_BUTTON.left, AWARDS_BUTTON.top, paint);
		g.drawBitmap(SpriteCache.goldButton, GOLD_BUTTON.left, GOLD_BUTTON.top, paint);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.WHITE);
		text.setTextSize(20F);
		// Drawn at design point (20, 30), with the current gold formatted into R.string.gold_text.
		g.drawText(activity.getString(R.string.gold_text, gold), 20, 30, text);
	}
}
