/*
 * Wraps the text into a StaticLayout 220 px wide, draws a dark box that includes the padding, and
 * draws the text inside that box. Both are scaled by the given factor and clamped to an 800x480
 * area.
 */
package com.velrovo.bitmaps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A box of styled text drawn next to an anchor point and kept inside the 800x480 canvas.
 */
public final class TextPopup {
	private static final int WIDTH = 220;
	private static final int PADDING = 10;
	private final CharSequence text;

	public TextPopup(CharSequence text) {
		this.text = text;
	}

	public final void draw(Canvas canvas, float x, float y, float scale, Paint paint) {
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(14F);
		// Wrapping happens at the unscaled width, so the line breaks stay the same at every scale.
		StaticLayout layout = new StaticLayout(text, textPaint, WIDTH, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
		float boxWidth = (WIDTH + 2 * PADDING) * scale;
		float boxHeight = (layout.getHeight() + 2 * PADDING) * scale;
		// At x = 700 and scale 1 the box is 240 wide, and min(700, 560) moves it left to 560 so it
		// ends at the right edge.
		float left = Math.max(0F, Math.min(x, 800F - boxWidth));
		// The box normally sits above the anchor; near the top edge the result would be negative,
		// so it is clamped to 0.
		float top = Math.max(0F, Math.min(y - boxHeight, 480F - boxHeight));
		// A passed paint has its style and colour changed here and left that way.
		Paint box = paint != null ? paint : new Paint();
		box.setStyle(Paint.Style.FILL);
		box.setColor(0xE0202030);
		canvas.drawRect(left, top, left + boxWidth, top + boxHeight, box);
		canvas.save();
		// Translating before scaling keeps the padding offset in screen units, while the layout is
		// drawn in its own unscaled units.
		canvas.translate(left + PADDING * scale, top + PADDING * scale);
		canvas.scale(scale, scale);
		layout.draw(canvas);
		canvas.restore();
	}
}
