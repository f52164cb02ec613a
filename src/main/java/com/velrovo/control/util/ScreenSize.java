/*
 * Global, mutable screen dimensions and frame pause, which default to 800 by 480 and 40 ms until
 * changed.
 */
package com.velrovo.control.util;

/**
 * Screen size in pixels and the draw threads' pause per frame, set by Scene.init.
 */
public final class ScreenSize {
	public static int width = 800;
	public static int height = 480;
	/**
	 * Milliseconds each draw loop sleeps after a frame.
	 */
	public static int frameDelay = 40;
}
