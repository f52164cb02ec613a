/*
 * Makes one pass over the XML and builds a MonsterData from the attributes of every unit element,
 * wherever it sits. The int and boolean conversions are shared with DialogUtil.
 */
package com.velrovo.bitmaps;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a unit data file (monsters or soldiers): one unit element each.
 */
public final class UnitParser {

	public final List parse(InputStream in) throws Exception {
		List<MonsterData> units = new ArrayList<MonsterData>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// Start tags other than unit are skipped, so wrapper and unknown elements do not
			// matter.
			if (event != XmlPullParser.START_TAG || !"unit".equals(parser.getName())) {
				continue;
			}
			MonsterData unit = new MonsterData();
			unit.id = DialogUtil.intAttribute(parser, "id");
			unit.name = parser.getAttributeValue(null, "name");
			unit.description = parser.getAttributeValue(null, "description");
			unit.health = DialogUtil.intAttribute(parser, "health");
			unit.minAttack = DialogUtil.intAttribute(parser, "minAttack");
			unit.maxAttack = DialogUtil.intAttribute(parser, "maxAttack");
			unit.defense = DialogUtil.intAttribute(parser, "defense");
			unit.resistance = DialogUtil.intAttribute(parser, "resistance");
			String speed = parser.getAttributeValue(null, "speed");
			// A missing speed reads as 0, and a non-numeric one throws out of parse.
			unit.speed = speed == null ? 0F : Float.parseFloat(speed);
			unit.money = DialogUtil.intAttribute(parser, "money");
			unit.lives = DialogUtil.intAttribute(parser, "lives");
			String bolt = parser.getAttributeValue(null, "bolt");
			// Read by hand rather than through intAttribute, so a missing bolt gives -1 instead of
			// 0.
			unit.bolt = bolt == null ? -1 : Integer.parseInt(bolt);
			unit.range = DialogUtil.intAttribute(parser, "range");
			unit.flying = DialogUtil.booleanAttribute(parser, "flying");
			unit.hidden = DialogUtil.booleanAttribute(parser, "hidden");
			unit.boss = DialogUtil.booleanAttribute(parser, "boss");
			units.add(unit);
		}
		return units;
	}
}
