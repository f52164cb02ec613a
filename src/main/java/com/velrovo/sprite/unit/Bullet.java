/*
 * A defender tied to one Tower: it spawns at the tower's x and mid-height with the tower's type,
 * scales its health, damage and armour by the tower's three skill levels and talent percent, and
 * takes a post beside the tower's rally point by its index in the tower's list.
 */
package com.velrovo.sprite.unit;

import com.velrovo.sprite.defender.Defender;
import com.velrovo.tower.Tower;
import com.velrovo.ui.GameEngine;

/**
 * A barracks' soldier. It is of the barracks' soldier kind, takes the barracks' skills (health,
 * attack, armour) and the store's barracks tiers, and guards the barracks' rally point.
 */
public final class Bullet extends Defender {
	private final Tower tower;

	public Bullet(GameEngine engine, Tower tower) {
		super(engine, tower.getType(), tower.getX(), tower.getY() + tower.getHeight() / 2);
		this.tower = tower;
		// Skill 0 adds 20% health per level: 50 base health at skill level 3 gives 50 * 160 / 100
		// = 80.
		setMaxHp(data.getHealth() * (100 + 20 * tower.getUpgrades()[0].getLevel()) / 100);
		updateTarget();
	}

	@Override
	public final int getMinDamage() {
		return (super.getMinDamage() + 2 * tower.getUpgrades()[1].getLevel()) * tower.getTalentPercent() / 100;
	}

	@Override
	public final int getMaxDamage() {
		return (super.getMaxDamage() + 2 * tower.getUpgrades()[1].getLevel()) * tower.getTalentPercent() / 100;
	}

	@Override
	public final int getArmor() {
		return super.getArmor() + 2 * tower.getUpgrades()[2].getLevel();
	}

	public final Tower getTower() {
		return tower;
	}

	/**
	 * Takes its post next to the rally point, the soldiers of one barracks side by side.
	 */
	public final void updateTarget() {
		float[] rally = tower.getTargetPos();
		if (rally == null) {
			return;
		}
		// Not yet in the list, as during construction, it takes the index it will get next.
		int slot = tower.getBullets().indexOf(this);
		if (slot == -1) {
			slot = tower.getBullets().size();
		}
		// Slots 0, 1 and 2 stand at -16, 0 and +16 px; odd slots stand 8 px lower.
		postX = rally[0] + (slot - 1) * 16;
		postY = rally[1] + (slot % 2) * 8;
	}

	@Override
	public final void onRemove() {
		tower.getBullets().remove(this);
	}
}
