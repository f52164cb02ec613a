/*
 * Base view that fades its content in and keeps redrawing: each draw raises alpha by 15 until it
 * reaches 255, draws the subclass content under the uniform scale matrix, and calls invalidate()
 * again unless freeze() has been called.
 */
package com.velrovo.control.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class AnimatedView extends View {

	//画笔
	protected Paint paint;
	//停留帧
	private boolean frozen = false;
	//透明度
	protected int alpha = 0;

	public AnimatedView(Context context) {
		super(context);
	}

	/**
	 * 停留在最后一帧
	 */
	public final void freeze() {
		frozen = true;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		paint = new Paint();

		// The paint takes the alpha before the step, so frames show 0, 15, 30 and reach 255 on the
		// 18th.
		paint.setAlpha(alpha);
		// 整体绘制透明度渐渐增大到255，创建动画效果
		if (alpha < 255) {
			alpha += 15;
		} else {
			alpha = 255;
		}

		// 对画布设置不同分辨率下的矩阵
		canvas.save();
		canvas.setMatrix(WS_Activity.uniformMatrix);

		drawContent(canvas);

		canvas.restore();

		if (!frozen) {
			invalidate();
		}
	}

	/**
	 * 绘制画面内容
	 * 
	 * @param canvas
	 */
	protected abstract void drawContent(Canvas canvas);

	/*
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
