/*
 * Runs one stage: it holds the map grid, the concurrent sprite lists, gold, lives, wave counter
 * and the view's zoom and scroll, and owns six worker threads that begin starts once and setState
 * switches on and off. onTouchEvent pans and pinches the view or turns a tap into overlay and map
 * coordinates for tap, which calls nextWave, castSkill, build, upgrade, buySkill or sell.
 * drawWorld draws the map and sprites under the zoom and rebuilds the menu rectangles the next tap
 * tests; drawOverlay draws the HUD. Screens are asked for through messages to the activity's
 * handler.
 */
package com.velrovo.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.bitmaps.GameStorage;
import com.velrovo.bitmaps.MonsterData;
import com.velrovo.bitmaps.ShopItem;
import com.velrovo.bitmaps.SpawnMarker;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.control.system.ThreadedSurfaceView;
import com.velrovo.control.system.WS_Activity;
import com.velrovo.projectile.Projectile;
import com.velrovo.sprite.BulletFrameThread;
import com.velrovo.sprite.Sprite;
import com.velrovo.sprite.SpriteCheckThread;
import com.velrovo.sprite.SpriteFrameThread;
import com.velrovo.sprite.SpriteMoveThread;
import com.velrovo.sprite.blast.BlastEffect;
import com.velrovo.sprite.bullet.BulletAction;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.sprite.launcher.Launcher;
import com.velrovo.tower.ArrowTower;
import com.velrovo.tower.MortarTower;
import com.velrovo.tower.MultiTower;
import com.velrovo.tower.Tower;
import com.velrovo.tower.BaseTower;
import com.velrovo.tower.TowerCheckThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One stage being played: the map, the lists the sprite threads walk, gold, lives and waves. States:
 * 1 running, 2 paused, 5 stage ended. Phases: 0 before the start dialog closes, 1 playing, 2 lost.
 * The world is drawn 1:1 in map pixels, zoomed by getScale() about the pivot and scrolled by the
 * offsets; the overlay (HUD) is drawn on the 800x480 canvas.
 */
public final class GameEngine extends ThreadedSurfaceView {
	/**
	 * Skill indices for isSkillReady, castSkill and the HUD icons; the first two also pick row 4
	 * or 5 of the tower grid.
	 */
	private static final int METEOR = 0, REINFORCE = 1, CLEAR = 2;
	private static final float MAX_SCALE = 1.5F;
	/**
	 * HUD hit boxes in overlay coordinates; drawOverlay draws the buttons at the same corners.
	 */
	private static final RectF PAUSE_BUTTON = new RectF(750, 8, 790, 48);
	private static final RectF WAVE_BUTTON = new RectF(682, 2, 738, 58);
	/**
	 * Monster kinds whose details were shown this run.
	 */
	private static final Set<Integer> seenTypes = new HashSet<Integer>();
	/**
	 * Static, so getStarCount works without an engine; each constructor resets it to the starting
	 * lives.
	 */
	private static int starCount;

	public final TribeTDActivity activity;
	/**
	 * A per-stage copy of the layout; a cell of 1 is a build spot.
	 */
	public final int[][] grid;
	/**
	 * Zoom centre in overlay coordinates, moved to the midpoint of a pinch.
	 */
	public int scalePivotX = 400;
	public int scalePivotY = 240;
	private final int stage;
	private final int world;
	private final int waveCount;
	/**
	 * Volatile: the worker threads read these while the UI thread changes them.
	 */
	private volatile int state = 1;
	private volatile int phase = 0;
	private volatile int wave = 0;
	/**
	 * True from nextWave until setSpawning(false) or a loss; while true no next wave can be
	 * called.
	 */
	private volatile boolean spawning = false;
	private int money;
	private float scale = 1F;
	/**
	 * Scroll in map pixels, kept by clampOffsets so the map covers the 800x480 view.
	 */
	private float offsetX = 0F;
	private float offsetY = 0F;
	private boolean touchEnabled = true;

	private final CopyOnWriteArrayList<Enemy> enemies = new CopyOnWriteArrayList<Enemy>();
	private final CopyOnWriteArrayList<BaseTower> towers = new CopyOnWriteArrayList<BaseTower>();
	private final CopyOnWriteArrayList<Defender> defenders = new CopyOnWriteArrayList<Defender>();
	private final CopyOnWriteArrayList<BulletAction> bullets = new CopyOnWriteArrayList<BulletAction>();
	private final CopyOnWriteArrayList<Projectile> projectiles = new CopyOnWriteArrayList<Projectile>();
	private final CopyOnWriteArrayList<BlastEffect> blastEffects = new CopyOnWriteArrayList<BlastEffect>();
	private final CopyOnWriteArrayList<Sprite> sprites = new CopyOnWriteArrayList<Sprite>();
	private final List<ShopItem> items = new ArrayList<ShopItem>();

	private final WaveRunThread waveThread;
	private final SpriteCheckThread checkThread;
	private final SpriteMoveThread moveThread;
	private final SpriteFrameThread frameThread;
	private final BulletFrameThread bulletThread;
	private final TowerCheckThread towerThread;
	/**
	 * Lets begin start the threads only once.
	 */
	private boolean threadsStarted = false;

	private BaseTower selected = null;
	/**
	 * Tile of the open build menu, -1 when none; select sets this or selected, never both.
	 */
	private int buildColumn = -1;
	private int buildRow = -1;
	/**
	 * Map rectangles from the last drawn frame, so taps match what the player saw.
	 */
	private final RectF[] buildButtons = new RectF[4];
	/**
	 * Parallel lists: menuActions.get(i) is the action of menuButtons.get(i); drawMenus refills
	 * both every frame.
	 */
	private final List<RectF> menuButtons = new ArrayList<RectF>();
	private final List<Integer> menuActions = new ArrayList<Integer>();
	/**
	 * Skill picked on the HUD and waiting for a map tap, or -1.
	 */
	private int activeSkill = -1;
	/**
	 * Per skill, the time in ms from which it may be cast again; 0 means ready.
	 */
	private final long[] skillReady = new long[3];
	private float downX, downY, lastX, lastY, pinchDistance, pinchScale;
	private boolean dragging;

	public GameEngine(TribeTDActivity activity, int stage, int world) {
		super(activity);
		this.activity = activity;
		this.stage = stage;
		this.world = world;
		// Rows are cloned so the shared layout constants stay untouched.
		grid = new int[GameConstants.mapLayouts[stage].length][];
		for (int row = 0; row < grid.length; row++) {
			grid[row] = GameConstants.mapLayouts[stage][row].clone();
		}
		starCount = GameConstants.START_LIVES;
		money = GameConstants.startMoney[stage];
		waveCount = GameConstants.waveData[world][stage].length;
		waveThread = new WaveRunThread(this);
		checkThread = new SpriteCheckThread(this);
		moveThread = new SpriteMoveThread(this);
		frameThread = new SpriteFrameThread(this);
		bulletThread = new BulletFrameThread(this);
		towerThread = new TowerCheckThread(this);
		activity.haltGame();
		activity.handler.sendEmptyMessage(10);
	}

	public static int getStarCount() {
		return starCount;
	}

	public final int getStage() {
		return stage;
	}

	public final int getWorld() {
		return world;
	}

	public final int getState() {
		return state;
	}

	public final int getPhase() {
		return phase;
	}

	public final int getWave() {
		return wave;
	}

	public final int getWaveCount() {
		return waveCount;
	}

	public final int getMoney() {
		return money;
	}

	public final void addMoney(int gold) {
		money += gold;
	}

	public final boolean isActive() {
		return spawning && state == 1;
	}

	public final void setSpawning(boolean spawning) {
		this.spawning = spawning;
	}

	public final float getScale() {
		return scale;
	}

	public final float getOffsetX() {
		return offsetX;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	public final void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public final CopyOnWriteArrayList<Enemy> getEnemies() {
		return enemies;
	}

	public final CopyOnWriteArrayList<BaseTower> getTowers() {
		return towers;
	}

	public final CopyOnWriteArrayList<Defender> getDefenders() {
		return defenders;
	}

	public final CopyOnWriteArrayList<BulletAction> getBullets() {
		return bullets;
	}

	public final CopyOnWriteArrayList<Projectile> getProjectiles() {
		return projectiles;
	}

	public final CopyOnWriteArrayList<BlastEffect> getBlastEffects() {
		return blastEffects;
	}

	public final CopyOnWriteArrayList<Sprite> getSprites() {
		return sprites;
	}

	/**
	 * The new monsters of the current wave, as the item detail dialog shows them.
	 */
	public final List getItems() {
		return items;
	}

	/**
	 * The start dialog closed: play begins, the sprite threads start and the first wave's entries
	 * are marked.
	 */
	public final void begin() {
		// Only the first call after construction acts.
		if (phase != 0) {
			return;
		}
		phase = 1;
		markSpawns(0);
		if (!threadsStarted) {
			threadsStarted = true;
			waveThread.start();
			checkThread.start();
			moveThread.start();
			frameThread.start();
			bulletThread.start();
			towerThread.start();
		}
		// Enables the threads and sound.
		setState(1);
	}

	private void markSpawns(int waveIndex) {
		List<Integer> marked = new ArrayList<Integer>();
		// Column 2 of each row names a path; a path used by several rows gets one marker.
		for (int[] row : GameConstants.waveData[world][stage][waveIndex]) {
			if (marked.indexOf(row[2]) == -1) {
				marked.add(row[2]);
				SpawnMarker marker = new SpawnMarker(this);
				int[][] path = GameConstants.spawnPaths[stage][row[2]];
				// A marker sits 15 px inside the path's first cell.
				marker.setX(path[0][0] * 80 + 15);
				marker.setY(path[0][1] * 80 + 15);
				sprites.add(marker);
			}
		}
	}

	/**
	 * Calls the next wave once the last one is out. Monsters met for the first time are shown
	 * first, with the game paused.
	 */
	public final boolean nextWave() {
		// Refused outside play, while paused, while a wave is still spawning, or after the last
		// wave.
		if (phase != 1 || state != 1 || spawning || wave >= waveCount) {
			return false;
		}
		// Copy-on-write iteration allows removal inside the loop.
		for (Sprite sprite : sprites) {
			if (sprite instanceof SpawnMarker) {
				sprites.remove(sprite);
			}
		}
		items.clear();
		// wave is still the 0-based index of the wave being called; it is raised below.
		for (int[] row : GameConstants.waveData[world][stage][wave]) {
			// Set.add is false for a kind already seen; seenTypes is static, so a kind is shown
			// once per process, across stages.
			if (seenTypes.add(row[0])) {
				MonsterData monster = activity.findMonster(row[0]);
				items.add(new ShopItem(getResources().getIdentifier("monter_" + row[0], "drawable",
						activity.getPackageName()), monster.getName(), monster.getDescription()));
			}
		}
		wave++;
		spawning = true;
		activity.getScene().playSound(2);
		activity.consumeAchievement(13);
		if (!items.isEmpty()) {
			// Play halts while the new monsters are shown.
			setState(2);
			activity.handler.sendEmptyMessage(12);
		}
		return true;
	}

	public final void setState(int state) {
		// State 5 is final: after the stage ends no call changes the state.
		if (this.state == 5) {
			return;
		}
		this.state = state;
		// Only state 1 runs the worker threads; any other value halts them.
		boolean working = state == 1;
		waveThread.enabled = working;
		checkThread.enabled = working;
		moveThread.enabled = working;
		frameThread.enabled = working;
		bulletThread.enabled = working;
		towerThread.checking = working;
		if (working) {
			activity.playSoundEffect();
		} else {
			activity.pauseSoundEffect();
		}
		// Ending the stage stops the threads for good and grants achievement 17 for keeping all
		// lives and 17 + world for a later world.
		if (state == 5) {
			stopGame();
			if (starCount == GameConstants.START_LIVES) {
				activity.consumeAchievement(17);
			}
			if (world > 0) {
				activity.consumeAchievement(17 + world);
			}
			activity.handler.sendEmptyMessage(9);
		}
	}

	/**
	 * An enemy got through. At no lives left the stage is lost: play stops and the game menu opens
	 * without its resume button.
	 */
	public final void loseLives(int lives) {
		activity.getScene().playSound(40);
		// Lives never drop below zero: losing 2 with 1 left leaves 0.
		starCount = Math.max(0, starCount - lives);
		// Tested against phase 1 so the loss is handled once.
		if (starCount == 0 && phase == 1) {
			phase = 2;
			// Cleared so no further wave can be called.
			spawning = false;
			setState(2);
			activity.handler.sendEmptyMessage(11);
		}
	}

	/**
	 * Opens the game menu; play waits until it is closed.
	 */
	public final void openMenu() {
		setState(2);
		activity.handler.sendEmptyMessage(11);
	}

	@Override
	public final void stop() {
		super.stop();
		stopGame();
	}

	private void stopGame() {
		// running ends each loop and enabled keeps it idle meanwhile; each tower stops its own
		// thread.
		waveThread.running = false;
		checkThread.running = false;
		moveThread.running = false;
		frameThread.running = false;
		bulletThread.running = false;
		towerThread.running = false;
		waveThread.enabled = false;
		checkThread.enabled = false;
		moveThread.enabled = false;
		frameThread.enabled = false;
		bulletThread.enabled = false;
		towerThread.checking = false;
		for (BaseTower tower : towers) {
			tower.stop();
		}
		activity.pauseSoundEffect();
	}

	@Override
	public final void activate() {
		super.activate();
		// Sound comes back only if play was running.
		if (state == 1 && phase == 1) {
			activity.playSoundEffect();
		}
	}

	/**
	 * Builds a tower of a kind on the open build menu's spot, if the gold suffices and hell mode
	 * allows the kind.
	 */
	public final BaseTower build(int kind, int column, int row) {
		int price = activity.findTower(kind, 0).getPrice();
		// Refused on a non-build cell, an occupied spot, short gold, or in world 2 for a kind the
		// stage has not unlocked.
		if (grid[row][column] != 1 || towerAt(column, row) != null || price > money
				|| (world == 2 && !GameConstants.unlockFlags[stage][kind])) {
			return null;
		}
		money -= price;
		BaseTower tower;
		// Kinds 0 to 2 have their own classes; any other kind builds a MortarTower.
		switch (kind) {
		case 0:
			tower = new ArrowTower(this, column, row);
			break;
		case 1:
			tower = new Tower(this, column, row);
			break;
		case 2:
			tower = new MultiTower(this, column, row);
			break;
		default:
			tower = new MortarTower(this, column, row);
			break;
		}
		// Recorded so the sell value includes the build price.
		tower.addSpent(price);
		towers.add(tower);
		activity.getScene().playSound(11);
		activity.consumeAchievement(new int[] { 4, 5, 8, 9 }[kind]);
		return tower;
	}

	public final BaseTower towerAt(int column, int row) {
		for (BaseTower tower : towers) {
			if (tower.getColumn() == column && tower.getRow() == row) {
				return tower;
			}
		}
		return null;
	}

	public final boolean upgrade(BaseTower tower, int toLevel) {
		int price = tower.getUpgradePrice(toLevel);
		// A negative price means the step is not allowed.
		if (price < 0 || price > money) {
			return false;
		}
		money -= price;
		tower.upgrade(toLevel, price);
		if (toLevel >= 3) {
			activity.consumeAchievement(11);
		}
		return true;
	}

	public final boolean buySkill(BaseTower tower, int group) {
		int price = tower.getSkillPrice(group);
		if (price < 0 || price > money) {
			return false;
		}
		money -= price;
		tower.buySkill(group, price);
		return true;
	}

	public final void sell(BaseTower tower) {
		money += tower.getValue();
		tower.sell();
		// Drops the selection so no menu is drawn for the removed tower.
		if (selected == tower) {
			selected = null;
		}
		activity.getScene().playSound(3);
		activity.consumeAchievement(10);
	}

	/**
	 * Whether a skill can be cast now: meteor and reinforcements need their first passive tier and
	 * a cooled down timer, the clear skill a charge.
	 */
	public final boolean isSkillReady(int skill) {
		if (skill == CLEAR) {
			return activity.getMagicLevel() > 0;
		}
		// Meteor reads row 4, reinforcements row 5; tier 0 of the row unlocks the skill.
		return activity.getTowerGrid()[skill == METEOR ? 4 : 5][0] && System.currentTimeMillis() >= skillReady[skill];
	}

	/**
	 * Casts a skill at a map point. Each further passive tier of its row makes it stronger.
	 */
	public final boolean castSkill(int skill, float x, float y) {
		if (!isSkillReady(skill)) {
			return false;
		}
		boolean[] tiers = activity.getTowerGrid()[skill == METEOR ? 4 : 5];
		int bought = 0;
		// Tier 0 only unlocks, so counting starts at 1: tiers 1 and 2 bought give 2.
		for (int i = 1; i < tiers.length; i++) {
			bought += tiers[i] ? 1 : 0;
		}
		switch (skill) {
		case METEOR:
			// With 2 tiers bought the meteor gets 80 and a 20 s cooldown (30000 - 10000 ms).
			bullets.add(new BulletAction(this, x, y, 40 + 20 * bought));
			skillReady[skill] = System.currentTimeMillis() + 30000 - 5000 * bought;
			activity.consumeAchievement(14);
			break;
		case REINFORCE:
			for (int i = 0; i < 2; i++) {
				// Two soldiers 24 px apart, of type 5 plus at most 3, living 20 checks plus 5 per
				// tier.
				Defender soldier = new Defender(this, 5 + Math.min(bought, 3), x - 20 + i * 24, y - 20);
				soldier.setLifeChecks(20 + 5 * bought);
				defenders.add(soldier);
			}
			skillReady[skill] = System.currentTimeMillis() + 20000;
			// Sound 9 or 10 by the parity of the tier count.
			activity.getScene().playSound(9 + bought % 2);
			activity.consumeAchievement(15);
			break;
		default:
			Launcher launcher = new Launcher(this, x, y);
			sprites.add(launcher);
			launcher.start();
			// The clear skill uses one stored charge and saves it at once.
			activity.setMagicLevel(activity.getMagicLevel() - 1);
			GameStorage.save(activity);
			activity.consumeAchievement(16);
			break;
		}
		return true;
	}

	/**
	 * The surface is gone (another screen, or the app in the background): drawing stops until
	 * start() resumes it.
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		pause();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the menu only while playing, and is consumed in every phase.
			if (phase == 1) {
				openMenu();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Screen to 800x480 overlay coordinates, each axis by its own factor.
		float sx = event.getX() / WS_Activity.scaleX;
		float sy = event.getY() / WS_Activity.scaleY;
		// Read before the towers' handlers; with the re-check below, the event is ignored if touch
		// was off before or after them.
		boolean enabled = touchEnabled;
		for (BaseTower tower : towers) {
			// Every tower sees every event, even one the game then ignores.
			tower.onTouch(event, (int) sx, (int) sy);
		}
		if (!enabled || !touchEnabled || phase != 1 || state != 1) {
			// A game paused without its menu (the app was in the background) opens the menu on a
			// tap, to be resumed from there.
			if (phase == 1 && state == 2 && event.getAction() == MotionEvent.ACTION_UP) {
				openMenu();
			}
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = sx;
			downY = lastY = sy;
			dragging = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger starts a pinch and counts as a drag, so lifting does not tap.
			pinchDistance = distance(event);
			pinchScale = scale;
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1 && pinchDistance > 0) {
				// Scale follows the ratio of finger spans since the pinch began, clamped to 1 to
				// 1.5: 100 px grown to 150 px at scale 1 gives 1.5.
				scale = Math.max(1F, Math.min(MAX_SCALE, pinchScale * distance(event) / pinchDistance));
				scalePivotX = (int) ((event.getX(0) + event.getX(1)) / 2 / WS_Activity.scaleX);
				scalePivotY = (int) ((event.getY(0) + event.getY(1)) / 2 / WS_Activity.scaleY);
			} else if (dragging || Math.abs(sx - downX) + Math.abs(sy - downY) > 10) {
				dragging = true;
				// Divided by scale so the map follows the finger under zoom.
				offsetX += (sx - lastX) / scale;
				offsetY += (sy - lastY) / scale;
			}
			clampOffsets();
			lastX = sx;
			lastY = sy;
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				// HUD coordinates use the uniform screen factor; the map point inverts the zoom
				// about the pivot and the scroll: at scale 1.5, pivot 400, offset 0, screen x 550
				// maps to (550 + 200) / 1.5 = 500.
				tap(event.getX() / WS_Activity.uniformScale, event.getY() / WS_Activity.uniformScale,
						(sx - scalePivotX * (1 - scale)) / scale - offsetX, (sy - scalePivotY * (1 - scale)) / scale - offsetY);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Keeps the zoomed map covering the screen.
	 */
	private void clampOffsets() {
		// Keeps map x 0 left of the view and x 800 right of it under the zoom: at scale 1 both
		// bounds are 0, at 1.5 with pivot 400 the range is -133.3 to 133.3.
		offsetX = Math.max((800 - scalePivotX) / scale + scalePivotX - 800, Math.min(offsetX, scalePivotX - scalePivotX / scale));
		offsetY = Math.max((480 - scalePivotY) / scale + scalePivotY - 480, Math.min(offsetY, scalePivotY - scalePivotY / scale));
	}

	/**
	 * A tap: first the HUD (overlay coordinates), then a chosen skill, the open menus and the map
	 * itself (map coordinates).
	 */
	final void tap(float overlayX, float overlayY, float mapX, float mapY) {
		if (PAUSE_BUTTON.contains(overlayX, overlayY)) {
			openMenu();
			return;
		}
		if (WAVE_BUTTON.contains(overlayX, overlayY)) {
			nextWave();
			return;
		}
		for (int skill = 0; skill < 3; skill++) {
			if (skillIcon(skill).contains(overlayX, overlayY)) {
				// Tapping the active skill again, or one not ready, clears the choice.
				activeSkill = activeSkill != skill && isSkillReady(skill) ? skill : -1;
				return;
			}
		}
		if (activeSkill >= 0) {
			// The next map tap casts it there, whether or not the cast succeeds, then clears the
			// choice.
			castSkill(activeSkill, mapX, mapY);
			activeSkill = -1;
			return;
		}
		if (buildColumn >= 0) {
			for (int kind = 0; kind < 4; kind++) {
				// Null until the build menu has been drawn once.
				if (buildButtons[kind] != null && buildButtons[kind].contains(mapX, mapY)) {
					build(kind, buildColumn, buildRow);
					// The menu closes after any build button tap, even when build refuses.
					buildColumn = buildRow = -1;
					return;
				}
			}
		}
		if (selected != null) {
			for (int i = 0; i < menuButtons.size(); i++) {
				if (menuButtons.get(i).contains(mapX, mapY)) {
					runMenuAction(selected, menuActions.get(i));
					return;
				}
			}
		}
		// Anything else selects by tile; floor keeps negative map coordinates off tile 0.
		select((int) Math.floor(mapX / 80), (int) Math.floor(mapY / 80));
	}

	/**
	 * Selects the tower on a cell, opens the build menu on a free spot, or closes both.
	 */
	private void select(int column, int row) {
		if (selected != null) {
			selected.setFocused(false);
			selected = null;
		}
		buildColumn = buildRow = -1;
		// Taps off the grid only close the menus; grid width comes from row 0.
		if (row < 0 || row >= grid.length || column < 0 || column >= grid[0].length) {
			return;
		}
		BaseTower tower = towerAt(column, row);
		if (tower != null) {
			selected = tower;
			tower.setFocused(true);
		} else if (grid[row][column] == 1) {
			buildColumn = column;
			buildRow = row;
		}
	}

	/**
	 * Menu actions: 0-4 go to that level, 10-12 buy a skill level, 20 sells.
	 */
	private void runMenuAction(BaseTower tower, int action) {
		if (action == 20) {
			sell(tower);
		} else if (action >= 10) {
			buySkill(tower, action - 10);
		} else {
			upgrade(tower, action);
		}
	}

	private static RectF skillIcon(int skill) {
		// Three 36 px icons 40 px apart along the bottom, 22 px above the edge.
		return new RectF(6 + skill * 40, 480 - 58, 42 + skill * 40, 480 - 22);
	}

	@Override
	protected final void drawWorld(Canvas g) {
		g.save();
		// The world is scaled about the pivot; each sprite then adds the scroll offsets px and py.
		g.scale(scale, scale, scalePivotX, scalePivotY);
		float px = offsetX;
		float py = offsetY;
		if (SpriteCache.variant != null && !SpriteCache.variant.isRecycled()) {
			g.drawBitmap(SpriteCache.variant, px, py, paint);
		}
		Bitmap sign = SpriteCache.effects[stage];
		for (int row = 0; row < grid.length; row++) {
			for (int col = 0; col < grid[row].length; col++) {
				// Free build spots show the stage's sign centred on the tile.
				if (grid[row][col] == 1 && towerAt(col, row) == null) {
					g.drawBitmap(sign, col * 80 + (80 - sign.getWidth()) / 2 + px, row * 80 + (80 - sign.getHeight()) / 2 + py, paint);
				}
			}
		}
		for (BaseTower tower : towers) {
			tower.draw(g, px, py, paint);
		}
		for (Sprite sprite : sprites) {
			if (sprite instanceof SpawnMarker) {
				((SpawnMarker) sprite).draw(g, px, py, paint);
			} else {
				((Launcher) sprite).draw(g, px, py, paint);
			}
		}
		// Later lists draw on top: enemies over towers, then soldiers, blasts, projectiles and
		// skill effects, menus last.
		for (Enemy enemy : enemies) {
			enemy.draw(g, px, py, paint);
		}
		for (Defender defender : defenders) {
			defender.draw(g, px, py, paint);
		}
		for (BlastEffect blast : blastEffects) {
			blast.draw(g, px, py, paint);
		}
		for (Projectile projectile : projectiles) {
			projectile.draw(g, px, py, paint);
		}
		for (BulletAction bullet : bullets) {
			bullet.draw(g, px, py, paint);
		}
		// Menus are drawn inside the zoom so their rectangles share map coordinates with taps.
		drawMenus(g, px, py);
		g.restore();
	}

	/**
	 * The build menu around a free spot, or the selected tower's upgrade, skill and sell buttons.
	 */
	private void drawMenus(Canvas g, float px, float py) {
		if (buildColumn >= 0) {
			float cx = buildColumn * 80 + 40;
			float cy = buildRow * 80 + 40;
			for (int kind = 0; kind < 4; kind++) {
				int price = activity.findTower(kind, 0).getPrice();
				boolean allowed = price <= money && (world != 2 || GameConstants.unlockFlags[stage][kind]);
				// A 2x2 grid around the tile centre, 64 px apart: kind 3 sits at cx + 4, cy + 4.
				buildButtons[kind] = drawButton(g, SpriteCache.bombs[kind], cx - 60 + kind % 2 * 64, cy - 60 + kind / 2 * 64, px,
						py, allowed, price);
			}
		}
		// When nothing is selected both lists stay empty, so no menu tap matches.
		menuButtons.clear();
		menuActions.clear();
		if (selected == null) {
			return;
		}
		float cx = selected.getColumn() * 80 + 40;
		float cy = selected.getRow() * 80 + 40;
		int kind = selected.getKind();
		int level = selected.getLevel();
		if (level < 2) {
			addMenuButton(g, SpriteCache.upgradeButton, cx - 24, cy - 100, px, py, level + 1, selected.getUpgradePrice(level + 1));
		} else if (level == 2) {
			addMenuButton(g, SpriteCache.doors[kind][0], cx - 64, cy - 100, px, py, 3, selected.getUpgradePrice(3));
			addMenuButton(g, SpriteCache.doors[kind][1], cx + 16, cy - 100, px, py, 4, selected.getUpgradePrice(4));
		} else {
			Bitmap[] skills = SpriteCache.doorFrames[kind][level - 3];
			// Stops at the first missing skill image, so a kind's groups must run from 0 without
			// gaps.
			for (int group = 0; group < skills.length && skills[group] != null; group++) {
				addMenuButton(g, skills[group], cx - 90 + group * 62, cy - 104, px, py, 10 + group, selected.getSkillPrice(group));
				// Lit once at least one level of the group is bought.
				Bitmap light = SpriteCache.lights[selected.getUpgrades()[group].getLevel() > 0 ? 1 : 0];
				g.drawBitmap(light, cx - 90 + group * 62 + px, cy - 104 + py, paint);
			}
		}
		// Price 0: always usable, and no price box is drawn.
		addMenuButton(g, SpriteCache.sellButton, cx - 24, cy + 40, px, py, 20, 0);
	}

	private void addMenuButton(Canvas g, Bitmap image, float x, float y, float px, float py, int action, int price) {
		// A price of -1 greys the button but still adds it; tapping it makes upgrade or buySkill
		// refuse.
		menuButtons.add(drawButton(g, image, x, y, px, py, price >= 0 && price <= money, price));
		menuActions.add(action);
	}

	/**
	 * Draws a button (grey when it can't be used) with its price below it, and returns its map
	 * rectangle.
	 */
	private RectF drawButton(Canvas g, Bitmap image, float x, float y, float px, float py, boolean usable, int price) {
		Paint buttonPaint = new Paint();
		if (!usable) {
			ColorMatrix grey = new ColorMatrix();
			// Saturation 0 turns the image grey.
			grey.setSaturation(0F);
			buttonPaint.setColorFilter(new ColorMatrixColorFilter(grey));
		}
		g.drawBitmap(image, x + px, y + py, buttonPaint);
		if (price > 0) {
			float boxX = x + (image.getWidth() - SpriteCache.priceBox.getWidth()) / 2 + px;
			float boxY = y + image.getHeight() + py;
			g.drawBitmap(SpriteCache.priceBox, boxX, boxY, null);
			Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
			text.setColor(Color.WHITE);
			text.setTextSize(13F);
			text.setTextAlign(Paint.Align.CENTER);
			g.drawText(String.valueOf(price), boxX + SpriteCache.priceBox.getWidth() / 2, boxY + 14, text);
		}
		return new RectF(x, y, x + image.getWidth(), y + image.getHeight());
	}

	@Override
	protected final void drawOverlay(Canvas g) {
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.WHITE);
		text.setTextSize(18F);
		g.drawBitmap(SpriteCache.infoBox, 10, 5, paint);
		g.drawBitmap(SpriteCache.lamp, 20, 13, paint);
		// Lives, gold and wave progress as number over total.
		g.drawText(String.valueOf(starCount), 48, 31, text);
		g.drawBitmap(SpriteCache.moneyIcon, 100, 13, paint);
		g.drawText(String.valueOf(money), 128, 31, text);
		g.drawBitmap(SpriteCache.waveIcon, 200, 13, paint);
		g.drawText(wave + "/" + waveCount, 228, 31, text);
		g.drawBitmap(SpriteCache.pauseButton, PAUSE_BUTTON.left, PAUSE_BUTTON.top, paint);
		// The wave button shows only while nextWave would accept a tap during play.
		if (phase == 1 && !spawning && wave < waveCount) {
			g.drawBitmap(SpriteCache.newWaveBox, WAVE_BUTTON.left - 4, WAVE_BUTTON.top, paint);
			g.drawBitmap(SpriteCache.newWaveButton, WAVE_BUTTON.left, WAVE_BUTTON.top + 4, paint);
		}
		g.drawBitmap(SpriteCache.skillBox, 0, 480 - SpriteCache.skillBox.getHeight(), paint);
		for (int skill = 0; skill < 3; skill++) {
			RectF icon = skillIcon(skill);
			g.drawBitmap(skill == activeSkill ? SpriteCache.activeSkillIcons[skill] : SpriteCache.powerupIcons[skill], null, icon, paint);
			// The gate covers skills not ready; the clear icon also shows its charge count.
			if (!isSkillReady(skill)) {
				g.drawBitmap(SpriteCache.gate, null, icon, paint);
			}
		}
		g.drawText(String.valueOf(activity.getMagicLevel()), skillIcon(CLEAR).right - 10, skillIcon(CLEAR).bottom, text);
		if (selected != null) {
			// A fresh Paint, since the tower resets the one it gets.
			selected.drawOverlay(g, new Paint());
		}
	}
}
