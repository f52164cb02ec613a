/*
 * An id and price pair filled by DialogUtil.parse from one skill element.
 */
package com.velrovo.bitmaps;

/**
 * One buyable level of a tower skill.
 */
public final class SkillData {
	int id;
	int price;

	public final int getId() {
		return id;
	}

	public final int getPrice() {
		return price;
	}
}
