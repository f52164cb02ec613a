/*
 * Walks the XML in one pass, opening a new DialogueEntry at each dialogue element and appending
 * each line element to the latest one.
 */
package com.velrovo.bitmaps;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the story dialogues: dialogue elements holding line elements, each with its speaker.
 */
public final class DialogueParser {

	public final List parse(InputStream in) throws Exception {
		List<DialogueEntry> dialogues = new ArrayList<DialogueEntry>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		DialogueEntry dialogue = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if ("dialogue".equals(parser.getName())) {
				dialogue = new DialogueEntry();
				dialogues.add(dialogue);
			} else if ("line".equals(parser.getName())) {
				// A line without an actor attribute is stored with a null speaker.
				String actor = parser.getAttributeValue(null, "actor");
				// nextText consumes the line's text up to its end tag; a line that comes before
				// any dialogue element has no entry to join.
				dialogue.lines.add(new String[] { actor, parser.nextText() });
			}
		}
		return dialogues;
	}
}
