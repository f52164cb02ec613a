package com.velrovo.control.util;

/**
 * How an ActionButton shows its states.
 */
public final class RenderMode {
	/**
	 * Pressed buttons are drawn darker and disabled ones grey.
	 */
	public static final int COLOR_STYLE = 1;
}
