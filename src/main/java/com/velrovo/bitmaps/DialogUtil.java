/*
 * Reads tower XML in one flat pull pass without tracking nesting. Each tower element starts a new
 * TowerData, each group element is added to the latest tower, and each skill element is added to
 * the latest group. The static attribute helpers are shared with UnitParser.
 */
package com.velrovo.bitmaps;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a tower data file: one tower element per level, with the skill groups of the final
 * levels and their buyable levels.
 */
public final class DialogUtil {

	/**
	 * Relies on element order rather than nesting: a group must come after some tower and a skill
	 * after some group, and a skill always joins the most recently opened group even if it appears
	 * under a later tower.
	 */
	public final List parse(InputStream in) throws Exception {
		List<TowerData> towers = new ArrayList<TowerData>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		TowerData tower = null;
		SkillGroup group = null;
		// Only start tags matter; text, end tags and unknown elements are skipped.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String tag = parser.getName();
			if ("tower".equals(tag)) {
				tower = new TowerData();
				tower.id = intAttribute(parser, "id");
				tower.name = parser.getAttributeValue(null, "name");
				tower.price = intAttribute(parser, "price");
				tower.range = intAttribute(parser, "range");
				tower.minDamage = intAttribute(parser, "minDamage");
				tower.maxDamage = intAttribute(parser, "maxDamage");
				tower.minDelay = intAttribute(parser, "minDelay");
				tower.maxDelay = intAttribute(parser, "maxDelay");
				tower.speed = intAttribute(parser, "speed");
				towers.add(tower);
			} else if ("group".equals(tag)) {
				group = new SkillGroup();
				group.id = intAttribute(parser, "id");
				tower.skillGroups.add(group);
			} else if ("skill".equals(tag)) {
				SkillData skill = new SkillData();
				skill.id = intAttribute(parser, "id");
				skill.price = intAttribute(parser, "price");
				group.skills.add(skill);
			}
		}
		return towers;
	}

	/**
	 * An attribute as an int; a missing one reads as 0.
	 */
	static int intAttribute(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// A present but non-numeric value throws NumberFormatException, which leaves parse
		// unfinished.
		return value == null ? 0 : Integer.parseInt(value);
	}

	/**
	 * Only the exact text "true" counts; a missing attribute, "TRUE" or "1" all read as false.
	 */
	static boolean booleanAttribute(XmlPullParser parser, String name) {
		return "true".equals(parser.getAttributeValue(null, name));
	}
}
