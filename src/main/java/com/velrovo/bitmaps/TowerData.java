/*
 * A record for one tower level. DialogUtil.parse writes the package-private fields, and the
 * getters read them back; missing numeric attributes leave 0.
 */
package com.velrovo.bitmaps;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of one tower kind, as read from its data file. Delays and speed are in ms, range in
 * map pixels.
 */
public final class TowerData {
	int id;
	String name;
	int price;
	int range;
	int minDamage;
	int maxDamage;
	int minDelay;
	int maxDelay;
	int speed;
	/**
	 * Filled by DialogUtil.parse and returned live by getSkillGroups, so callers see and can
	 * change this list itself.
	 */
	final List<SkillGroup> skillGroups = new ArrayList<SkillGroup>();

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final int getPrice() {
		return price;
	}

	public final int getRange() {
		return range;
	}

	public final int getMinDamage() {
		return minDamage;
	}

	public final int getMaxDamage() {
		return maxDamage;
	}

	public final int getMinDelay() {
		return minDelay;
	}

	public final int getMaxDelay() {
		return maxDelay;
	}

	public final int getSpeed() {
		return speed;
	}

	public final List<SkillGroup> getSkillGroups() {
		return skillGroups;
	}
}
