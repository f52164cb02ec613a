/*
 * On every sixth onCreate call for a living boss, this stuns the nearest tower that isn't already
 * paused and whose centre is within SKILL_RANGE of the boss's centre.
 */
package com.velrovo.sprite.enemy;

import com.velrovo.tower.BaseTower;
import com.velrovo.ui.GameEngine;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A boss: an enemy that every few seconds stuns the nearest tower within reach.
 */
public final class Monster extends Enemy {
	private static final int SKILL_CHECKS = 6;
	private static final float SKILL_RANGE = 200F;
	private int checks = 0;

	public Monster(GameEngine world, int type, int[][] path) {
		super(world, type, path);
	}

	@Override
	public final void onCreate() {
		// Calls made while dead don't advance the count, because isDead short-circuits the
		// increment.
		if (isDead() || ++checks % SKILL_CHECKS != 0) {
			return;
		}
		BaseTower nearest = null;
		double best = SKILL_RANGE;
		for (BaseTower tower : (CopyOnWriteArrayList<BaseTower>) world.getTowers()) {
			float dx = tower.getX() + tower.getWidth() / 2 - (getX() + getWidth() / 2);
			float dy = tower.getY() + tower.getHeight() / 2 - (getY() + getHeight() / 2);
			double distance = Math.sqrt(dx * dx + dy * dy);
			// Starting best at the range limit bounds the search: a tower at exactly 200 px
			// qualifies, and an equally near later tower replaces an earlier one.
			if (!tower.isPaused() && distance <= best) {
				best = distance;
				nearest = tower;
			}
		}
		if (nearest != null) {
			nearest.pause();
		}
	}
}
