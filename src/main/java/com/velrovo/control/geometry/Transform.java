/*
 * Holds a mutable pair of float coordinates that are set together through set and read back one at
 * a time.
 */
package com.velrovo.control.geometry;

/**
 * A position on the design canvas.
 */
public final class Transform {
	private float x;
	private float y;

	public Transform() {
	}

	public Transform(float x, float y) {
		set(x, y);
	}

	public final void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}
}
