/*
 * A record for one unit kind. UnitParser, in the same package, fills the package-private fields
 * directly, and the getters only read them back.
 */
package com.velrovo.bitmaps;

/**
 * One monster or soldier kind: its id is its sprite sheet number. Defence is against physical
 * hits, resistance against magic; bolt is the kind of shot it fires (-1 for none).
 */
public final class MonsterData {
	int id;
	String name;
	String description;
	int health;
	int minAttack;
	int maxAttack;
	int defense;
	int resistance;
	/**
	 * The only non-integer stat, parsed with Float.parseFloat.
	 */
	float speed;
	int money;
	int lives;
	/**
	 * The default of -1 stays for units created without a bolt attribute, matching UnitParser's
	 * fallback.
	 */
	int bolt = -1;
	int range;
	/**
	 * These flags are true only when the file says exactly "true".
	 */
	boolean flying;
	boolean hidden;
	boolean boss;

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	public final int getHealth() {
		return health;
	}

	public final int getMinAttack() {
		return minAttack;
	}

	public final int getMaxAttack() {
		return maxAttack;
	}

	public final int getDefense() {
		return defense;
	}

	public final int getResistance() {
		return resistance;
	}

	public final float getSpeed() {
		return speed;
	}

	public final int getMoney() {
		return money;
	}

	public final int getLives() {
		return lives;
	}

	public final int getBolt() {
		return bolt;
	}

	public final int getRange() {
		return range;
	}

	public final boolean isFlying() {
		return flying;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final boolean isBoss() {
		return boss;
	}
}
