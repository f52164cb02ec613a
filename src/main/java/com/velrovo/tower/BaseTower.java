/*
 * A placed tower: its tile, level, stats from the tower data, frames from the sprite cache, bought
 * skill levels, gold spent and stun timer. GameEngine charges or credits gold first, then calls
 * upgrade, buySkill or sell, which record the gold and change state. setLevel must run before
 * stats, frames or draw are used, since data and the frame arrays come from it. The loop thread's
 * nextFrame does nothing unless the tower is built, not stunned and the game runs, while onCheck
 * ends construction and counts a stun down once a second.
 */
package com.velrovo.tower;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.velrovo.bitmaps.ActionButton;
import com.velrovo.bitmaps.SkillData;
import com.velrovo.bitmaps.SkillGroup;
import com.velrovo.bitmaps.SpriteCache;
import com.velrovo.bitmaps.TowerData;
import com.velrovo.control.geometry.Transform;
import com.velrovo.control.util.ControlBase;
import com.velrovo.sprite.Sprite;
import com.velrovo.sprite.defender.Defender;
import com.velrovo.sprite.unit.Bullet;
import com.velrovo.ui.GameEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the four tower kinds, standing on one build spot. Levels 0 to 2 follow each other; from
 * level 2 the tower becomes either level 3 or level 4, and those final levels have skills
 * (getUpgrades) bought level by level. Stats and frames come from the tower data and the sprite
 * cache. Its own loop thread calls nextFrame every getSpeed() ms to aim and animate; the check
 * thread calls onCheck once a second.
 */
public abstract class BaseTower extends Sprite {
	/**
	 * Seconds a stunned tower stays idle.
	 */
	private static final int PAUSE_CHECKS = 4;

	/**
	 * One skill of a final level and how many of its levels are bought.
	 */
	public static final class Upgrade {
		/**
		 * Changed only inside BaseTower: raised by one in buySkill and reset to 0 in setLevel.
		 */
		private int level;

		public final int getLevel() {
			return level;
		}
	}

	public final GameEngine context;
	/**
	 * Tile indices; tiles are 80 map pixels square, so the tile's corner is column * 80, row * 80.
	 */
	private final int column;
	private final int row;
	private int type;
	/**
	 * Any value but 1 is an ordinary tower; 1 makes getKind report 1 and setLevel copy the level
	 * into type.
	 */
	private int mode = -1;
	private int level;
	/**
	 * Null until the first setLevel; every stat getter and the info bar read it.
	 */
	private TowerData data;
	protected int width;
	protected int height;
	protected Bitmap[] bodyFrames;
	protected Bitmap[] turretFrames;
	protected int bodyFrame;
	protected int turretFrame;
	/**
	 * This firing cycle's delay in ms, rolled between the data's min and max delay.
	 */
	protected int cooldown;
	/**
	 * 1 facing left, 2 facing right.
	 */
	protected int facing = 2;
	/**
	 * Under construction: not drawn as the tower yet and not firing.
	 */
	protected boolean hidden;
	/**
	 * Set by stop; unlike destroyed it does not mean the tower left the map.
	 */
	protected boolean stopped;
	private boolean destroyed;
	private boolean locked;
	private boolean focused;
	/**
	 * Checks left in a stun: pause sets it, tick counts it down, isPaused tests it above zero.
	 */
	private int pausedChecks;
	/**
	 * All gold paid for building, levels and skills, the base of getValue.
	 */
	private int spent;
	protected ActionButton actionButton;
	/**
	 * Copy-on-write lists, so drawOverlay can iterate them while pause adds to them on another
	 * thread.
	 */
	final CopyOnWriteArrayList fadeEffects = new CopyOnWriteArrayList();
	final CopyOnWriteArrayList scaleEffects = new CopyOnWriteArrayList();
	/**
	 * One entry per skill group; groups 0 to 2 match menu actions 10 to 12, and Bullet reads 0 as
	 * health, 1 as damage and 2 as armour.
	 */
	private final Upgrade[] upgrades = { new Upgrade(), new Upgrade(), new Upgrade() };
	private final Transform position = new Transform();

	public BaseTower(GameEngine context, int column, int row) {
		this.context = context;
		this.column = column;
		this.row = row;
		// A first position at the tile corner; setLevel recentres it once the frame size is known.
		setX(column * 80);
		setY(row * 80);
	}

	public final int getColumn() {
		return column;
	}

	public final int getRow() {
		return row;
	}

	/**
	 * The tower kind; for the barracks the kind of soldier it trains, which follows its level.
	 */
	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * Mode 1 marks the barracks.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final int getKind() {
		return mode == 1 ? 1 : type;
	}

	public final int getLevel() {
		return level;
	}

	/**
	 * Takes the stats and frames of a level and stands the body on the bottom of its tile. The
	 * skills start over, since each final level has its own.
	 */
	public void setLevel(int level) {
		this.level = level;
		if (mode == 1) {
			type = level;
		}
		// type is set before getKind is read, while a barracks still looks up kind 1.
		data = context.activity.findTower(getKind(), level);
		// Null cache slots are dropped, so the frame counts only count present frames.
		bodyFrames = present(SpriteCache.playerTiles[getKind()][level]);
		turretFrames = present(SpriteCache.playerFrames[getKind()][level]);
		bodyFrame = 0;
		turretFrame = 0;
		// Frame 0 must exist; its size fixes the body's box.
		width = bodyFrames[0].getWidth();
		height = bodyFrames[0].getHeight();
		// Centred on the tile, 4 px above its bottom: a 60x90 body on tile (2,1) goes to x = 160 +
		// 10 = 170, y = 80 + 80 - 90 - 4 = 66.
		setX(column * 80 + (80 - width) / 2);
		setY(row * 80 + 80 - height - 4);
		cooldown = data.getMinDelay();
		setZIndex(data.getSpeed());
		// A tower entering a final level starts with no bought skill levels.
		for (Upgrade upgrade : upgrades) {
			upgrade.level = 0;
		}
	}

	private static Bitmap[] present(Bitmap[] frames) {
		List<Bitmap> list = new ArrayList<Bitmap>();
		for (Bitmap frame : frames) {
			if (frame != null) {
				list.add(frame);
			}
		}
		return list.toArray(new Bitmap[list.size()]);
	}

	/**
	 * Starts the tower: it shows its building sprite for a second, then works.
	 */
	public final void init() {
		// Hidden stays set until the first check, so until then nextFrame does nothing and draw
		// shows the building sprite.
		hidden = true;
		spriteThread.start();
	}

	public final int getRange() {
		return data.getRange();
	}

	/**
	 * A fresh roll between the minimum and maximum damage.
	 */
	public final int getDamage() {
		// Bounds are inclusive: min 10, max 14 gives nextInt(5) + 10, so 10 to 14.
		return new Random().nextInt(getMaxDamage() - getMinDamage() + 1) + getMinDamage();
	}

	public final int getMinDamage() {
		// Integer division rounds down: 21 at 130% gives 27.
		return data.getMinDamage() * getTalentPercent() / 100;
	}

	public final int getMaxDamage() {
		return data.getMaxDamage() * getTalentPercent() / 100;
	}

	/**
	 * Each tier bought in the tower's row of the passive-skill store adds 10% damage.
	 */
	public final int getTalentPercent() {
		int percent = 100;
		// Counts the true entries of the kind's row: three bought tiers give 130.
		for (boolean tier : context.activity.getTowerGrid()[getKind()]) {
			percent += tier ? 10 : 0;
		}
		return percent;
	}

	public final int getDelay() {
		return cooldown;
	}

	public final int getMinDelay() {
		return data.getMinDelay();
	}

	public final int getMaxDelay() {
		return data.getMaxDelay();
	}

	public final int getSpeed() {
		return data.getSpeed();
	}

	public final int getBodyFrameCount() {
		return bodyFrames.length;
	}

	public final int getTurretFrameCount() {
		return turretFrames.length;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final Upgrade[] getUpgrades() {
		return upgrades;
	}

	public final boolean isPaused() {
		return pausedChecks > 0;
	}

	public final boolean isDestroyed() {
		return destroyed;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final boolean isFocused() {
		return focused;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	/**
	 * Final levels see hidden enemies.
	 */
	public final boolean canTargetHidden() {
		return level >= 3;
	}

	/**
	 * The gun tower's shells can't reach flying enemies.
	 */
	public final boolean canHitFlying() {
		return getKind() != 3;
	}

	/**
	 * What selling gives back: 60% of all the gold spent on it.
	 */
	public final int getValue() {
		// Rounds down: 250 spent sells for 150.
		return spent * 60 / 100;
	}

	public final void addSpent(int gold) {
		spent += gold;
	}

	/**
	 * The price of going to a level, or -1 when that is not the next step.
	 */
	public final int getUpgradePrice(int toLevel) {
		// Below level 2 only level + 1 is next; at level 2 either final level 3 or 4; at a final
		// level nothing is.
		boolean next = level < 2 ? toLevel == level + 1 : level == 2 && toLevel >= 3 && toLevel <= 4;
		return next ? context.activity.findTower(getKind(), toLevel).getPrice() : -1;
	}

	/**
	 * The price of the next level of a skill, or -1 when the tower has no such skill or it is
	 * full.
	 */
	public final int getSkillPrice(int group) {
		if (level < 3) {
			return -1;
		}
		SkillGroup skills = context.activity.findSkillGroup(getKind(), level, group);
		// A group is full when its bought count reaches the group's size.
		if (skills == null || upgrades[group].level >= skills.size()) {
			return -1;
		}
		// Skill levels are numbered from 1, so the next one is the bought count plus one.
		SkillData skill = context.activity.findSkill(getKind(), level, group, upgrades[group].level + 1);
		return skill.getPrice();
	}

	public final void upgrade(int toLevel, int price) {
		// The engine has already taken the money; this only adds it to the sell value.
		addSpent(price);
		setLevel(toLevel);
		// Sounds run per kind in steps of 5: kind 2 going to level 3 plays 12 + 10 + 3 = 25.
		context.activity.getScene().playSound(12 + getKind() * 5 + toLevel);
	}

	public final void buySkill(int group, int price) {
		addSpent(price);
		upgrades[group].level++;
		context.activity.getScene().playSound(12 + getKind() * 5 + level);
	}

	/**
	 * Takes the tower down: its loop ends, its soldiers leave and its shots die out.
	 */
	public final void sell() {
		destroyed = true;
		stop();
		context.getTowers().remove(this);
		// Copy-on-write iteration walks a snapshot, so removing inside the loop is allowed; only
		// soldiers whose getTower is this tower go.
		for (Defender defender : (CopyOnWriteArrayList<Defender>) context.getDefenders()) {
			if (defender instanceof Bullet && ((Bullet) defender).getTower() == this) {
				context.getDefenders().remove(defender);
			}
		}
	}

	public final void stop() {
		stopped = true;
		spriteThread.enabled = false;
		spriteThread.running = false;
	}

	/**
	 * A boss stuns the tower: it stops working for a few seconds.
	 */
	public void pause() {
		// With one tick per check this idles the tower for four checks.
		pausedChecks = PAUSE_CHECKS;
		scaleEffects.add(new ScaleEffect(this, (byte) 0));
		fadeEffects.add(new FadeEffect(this, (byte) 0));
	}

	/**
	 * Aims and animates, called by the tower's own loop thread.
	 */
	@Override
	public final void nextFrame() {
		// Every condition is tested each frame, so a stun, sale or game pause takes effect on the
		// next frame.
		if (!stopped && !destroyed && !hidden && !isPaused() && context.getState() == 1) {
			findTarget();
			update();
		}
	}

	@Override
	public final void onCheck() {
		tick();
	}

	/**
	 * Once a second: construction ends after the first tick, a stun wears off.
	 */
	public void tick() {
		if (hidden) {
			hidden = false;
		}
		if (pausedChecks > 0) {
			pausedChecks--;
		}
	}

	public void findTarget() {
	}

	/**
	 * Animates body and turret while a target is locked; without one they rest on frame 0.
	 */
	public void update() {
		if (isLocked()) {
			// Wraps at the frame count: 4 frames go 0, 1, 2, 3, 0.
			bodyFrame = (bodyFrame + 1) % getBodyFrameCount();
			// present can return an empty turret array, and the modulo would then divide by zero.
			if (getTurretFrameCount() > 0) {
				turretFrame = (turretFrame + 1) % getTurretFrameCount();
			}
		} else {
			bodyFrame = 0;
			turretFrame = 0;
		}
	}

	public void startReload() {
	}

	public void onTouch(MotionEvent event, int x, int y) {
	}

	public void draw(Canvas canvas, float panX, float panY, Paint paint) {
		Bitmap body = hidden ? SpriteCache.wheels[getKind()] : bodyFrames[bodyFrame];
		if (focused) {
			Bitmap ring = SpriteCache.tip[0];
			float cx = column * 80 + 40 + panX;
			float cy = row * 80 + 40 + panY;
			// The ring image is stretched to a square twice the range wide: range 150 draws
			// 300x300 around the tile centre.
			canvas.drawBitmap(ring, null, new RectF(cx - getRange(), cy - getRange(), cx + getRange(), cy + getRange()),
					paint);
		}
		canvas.drawBitmap(body, getX() + panX, getY() + panY, paint);
	}

	/**
	 * Draws the stun effects and, for a selected tower, its action button.
	 */
	public void drawOverlay(Canvas canvas, float panX, float panY) {
		for (Object effect : scaleEffects) {
			((ScaleEffect) effect).draw(canvas, panX, panY);
		}
		for (Object effect : fadeEffects) {
			((FadeEffect) effect).draw(canvas, panX, panY);
		}
		if (focused && actionButton != null) {
			// The button sits at the body's top right edge; the one Transform is reused every
			// frame.
			position.set(getX() + panX + width, getY() + panY);
			actionButton.setTransform(position);
			actionButton.draw(canvas, new Paint());
		}
	}

	/**
	 * The info bar of the selected tower: its name, damage, speed and range.
	 */
	public void drawOverlay(Canvas canvas, Paint paint) {
		if (!isFocused()) {
			return;
		}
		// The bar sits right of the skill box, its bottom 8 px above the 480 px overlay's bottom.
		Transform bar = new Transform(ControlBase.getWidth(SpriteCache.skillBox),
				480F - ControlBase.getHeight(SpriteCache.tree) - 8F);
		canvas.drawBitmap(SpriteCache.tree, bar.getX(), bar.getY(), paint);
		float iconY = bar.getY() + (ControlBase.getHeight(SpriteCache.tree) - ControlBase.getHeight(SpriteCache.bush)) / 2F;
		canvas.drawBitmap(SpriteCache.bush, bar.getX() + 175F, iconY, paint);
		canvas.drawBitmap(SpriteCache.grass, bar.getX() + 270F, iconY, paint);
		canvas.drawBitmap(SpriteCache.sand, bar.getX() + 350F, iconY, paint);
		paint.setColor(0xFFF4C831);
		paint.setTextSize(20F);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		// The text baseline goes one text size below the icons' top.
		iconY += paint.getTextSize();
		canvas.drawText(data.getName(), bar.getX() + 80F, iconY, paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(getMinDamage() + "-" + getMaxDamage(), bar.getX() + 200F, iconY, paint);
		canvas.drawText(String.valueOf(getSpeed()), bar.getX() + 295F, iconY, paint);
		canvas.drawText(String.valueOf(getRange()), bar.getX() + 375F, iconY, paint);
		// The caller's paint is reset, since colour, size and alignment were changed.
		paint.reset();
	}
}
