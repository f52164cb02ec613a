/*
 * Holds the lines of one dialogue, each a two-element array of actor and text, filled by
 * DialogueParser.
 */
package com.velrovo.bitmaps;

import java.util.ArrayList;
import java.util.List;

/**
 * A story dialogue: lines of { speaker index, text }.
 */
public final class DialogueEntry {
	final List<String[]> lines = new ArrayList<String[]>();

	public final List<String[]> getLines() {
		return lines;
	}
}
