/*
 * Holds a group id and its SkillData in file order. DialogUtil.parse appends to skills directly,
 * and size and iteration read that same list.
 */
package com.velrovo.bitmaps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One skill of a final tower level; its entries are the levels that can be bought, in order.
 */
public final class SkillGroup implements Iterable<SkillData> {
	int id;
	final List<SkillData> skills = new ArrayList<SkillData>();

	public final int getId() {
		return id;
	}

	public final int size() {
		return skills.size();
	}

	@Override
	public final Iterator<SkillData> iterator() {
		return skills.iterator();
	}
}
