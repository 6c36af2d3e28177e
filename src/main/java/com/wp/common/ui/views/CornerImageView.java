/*
 * Draws the image normally and then overlays a colorBack layer with a rounded-rectangle hole cut
 * out of it. The image therefore shows through with rounded corners, while the four corner areas
 * are covered in colorBack. The radius comes from R.dimen.corner_radius, and the size is taken
 * from the measure specs in onMeasure. Each onDraw allocates two full-size bitmaps and recycles
 * them after use.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norneto.yunxiyaoxie.R;

public class CornerImageView extends ImageView {

	private Context context;
	private Resources resource;
	/**
	 * The default of 40 is replaced in init by the dimension resource.
	 */
	private int radius = 40;
	/**
	 * Holds a resolved ARGB color; setColorBack takes a color resource id instead.
	 */
	private int colorBack = 0xff0000ff;
	int width = 0;
	int height = 0;

	public CornerImageView(Context context) {
		super(context);
		init(context);
	}

	public CornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttr(attrs);
		init(context);
	}

	public CornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getAttr(attrs);
		init(context);
	}

	private void getAttr(AttributeSet attrs) {

	}

	private void init(Context context) {
		resource = context.getResources();
		radius = resource.getDimensionPixelSize(R.dimen.corner_radius);
	}

	public int getColorBack() {
		return colorBack;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is overlaid until onMeasure has recorded a positive width and height.
		if (width > 0 && height > 0) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(bitmap);
			// The mask color matters only for its opaque alpha, since DST_OUT uses just the source
			// alpha.
			paint.setColor(0xffff0000);
			//左上
			canvas2.drawCircle(radius, radius, radius, paint);
			//右上
			canvas2.drawCircle(width - radius, radius, radius, paint);
			//左下
			canvas2.drawCircle(radius, height - radius, radius, paint);
			//右下
			canvas2.drawCircle(width - radius, height - radius, radius, paint);
			
			// Example: with width 200, height 100 and radius 20, the circles at (20,20), (180,20),
			// (20,80) and (180,80), plus these two rectangles, form one rounded rectangle.
			canvas2.drawRect(radius, 0, width-radius, height, paint);
			canvas2.drawRect(0, radius, width, height-radius, paint);

			paint.setColor(colorBack);
			Bitmap bitmap2 = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas3 = new Canvas(bitmap2);

			canvas3.drawRect(0, 0, width, height, paint);

			// DST_OUT keeps the color layer only where the mask is transparent, that is, in the
			// four corners outside the arcs.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

			canvas3.drawBitmap(bitmap, 0, 0, paint);

			// Drawn over the image that super.onDraw has already painted.
			canvas.drawBitmap(bitmap2, 0, 0, null);

			bitmap.recycle();
			bitmap2.recycle();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The spec sizes are stored rather than the measured ones. A zero width keeps the super
		// measurement, and zero sizes skip the overlay in onDraw.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);

		if (width > 0){		
			setMeasuredDimension(width, height);
		}
	}

	/**
	 * Expects a color resource id, not a color value; the view redraws with the resolved color.
	 */
	public void setColorBack(int colorBack) {
		this.colorBack = resource.getColor(colorBack);
		invalidate();
	}

}
