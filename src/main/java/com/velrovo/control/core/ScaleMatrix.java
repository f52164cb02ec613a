package com.velrovo.control.core;

import android.graphics.Matrix;

/**
 * The matrix that maps the 800x480 design canvas onto the screen.
 */
public final class ScaleMatrix extends Matrix {
}
