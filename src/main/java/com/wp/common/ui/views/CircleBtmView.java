/*
 * Fills the view with a fixed blue and then erases a half-ellipse hanging from the top edge,
 * spanning the full width and reaching down to the bottom. Only the two lower corners outside that
 * curve stay colored. Example: with w 200 and h 100, the point (100, 50) is erased, while the
 * corner (0, 100) stays blue.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleBtmView extends View {

	private Paint paint;

	public CircleBtmView(Context context) {
		super(context);
		init(context);
	}

	public CircleBtmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircleBtmView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		// An offscreen layer is needed so that CLEAR erases only this view's pixels and not what
		// lies behind them; restoreToCount composites the result back.
		int layerId = canvas.saveLayer(0, 0, w, h, null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		paint.setColor(0xff1bb7fa);
		canvas.drawRect(0, 0, w, h, paint);

		// 设置画笔为绿色
		paint.setColor(0xff00ff00);
		// CLEAR ignores the paint color, so only the shape of the arc matters. Sweeping 0 to 180
		// degrees with the center included gives the lower half of the ellipse centered on the top
		// edge.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// 清除下半圆，使底部呈圆弧形
		canvas.drawArc(new RectF(0, -h, w, h), 0, 180, true, paint);
		paint.setXfermode(null);
		canvas.restoreToCount(layerId);
	}
}
