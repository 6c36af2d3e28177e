/*
 * Each helper except saveBitmapCamera creates or decodes a new bitmap and leaves its input
 * untouched. The returned bitmap belongs to the caller, and no input is ever recycled here.
 */
package com.wp.common.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: round crop, colours, watermark, decode and save.
 */
public class ToolOfBitmap {

	/**
	 * Circular crop of the centred square of the bitmap, transparent outside the circle. The
	 * source is left as it is; null gives null.
	 */
	public static Bitmap getRoundBitmap(Bitmap bitmap) {
		// A recycled bitmap is returned as it is, because drawing it would throw.
		if (bitmap == null || bitmap.isRecycled()) {
			return bitmap;
		}
		// The shorter side sets the size. A 200x100 bitmap gives a 100x100 output, drawn 50 px to
		// the left so that its middle falls inside the circle.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle has already painted, which leaves
		// the corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	/**
	 * Colour of the view's background: a colour background gives its colour, a bitmap its
	 * top-left pixel (as ListenerTextView reports it), any other drawable the colour it paints in
	 * its first pixel. No background gives Color.TRANSPARENT.
	 */
	public static int getViewColor(View view) {
		Drawable background = view == null ? null : view.getBackground();
		if (background == null) {
			return Color.TRANSPARENT;
		}
		if (background instanceof ColorDrawable) {
			return ((ColorDrawable) background).getColor();
		}
		if (background instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
			return bitmap == null ? Color.TRANSPARENT : bitmap.getPixel(0, 0);
		}
		// A view that has not been laid out yet has zero size; it is treated as 1x1 so that
		// setBounds gets a valid area.
		int width = Math.max(1, view.getWidth());
		int height = Math.max(1, view.getHeight());
		// Only the top-left pixel is rendered, so a gradient yields its colour at that corner.
		Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(pixel);
		// The drawable's bounds are saved and restored so that drawing it here does not move it on
		// the view.
		android.graphics.Rect old = background.copyBounds();
		background.setBounds(0, 0, width, height);
		background.draw(canvas);
		background.setBounds(old);
		int color = pixel.getPixel(0, 0);
		// The scratch bitmap is freed at once, since only the int colour is kept.
		pixel.recycle();
		return color;
	}

	/**
	 * Flattens the bitmap onto white, so transparent parts of a share thumbnail don't turn black
	 * once it is sent as a JPEG.
	 */
	public static Bitmap changeColor(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// The white goes down first and the source is drawn over it, so a pixel at 50% alpha ends
		// up half way to white.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return output;
	}

	/**
	 * Draws the mark over the bottom-right corner of a copy of src, one fortieth of the shorter
	 * side away from the edges. A null mark gives src back.
	 */
	public static Bitmap waterMark(Bitmap src, Bitmap mark) {
		if (src == null || mark == null) {
			return src;
		}
		int width = src.getWidth();
		int height = src.getHeight();
		// An 800x600 picture gets a 15 px margin, since 600 / 40 = 15.
		int margin = Math.min(width, height) / 40;
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(src, 0, 0, null);
		// A mark larger than src gets a negative position and is clipped at the top and left.
		canvas.drawBitmap(mark, width - mark.getWidth() - margin, height - mark.getHeight() - margin, null);
		return output;
	}

	public static Bitmap getResourceBitmap(Resources resources, int id) {
		// Returns null if the resource cannot be decoded as an image.
		return BitmapFactory.decodeResource(resources, id);
	}

	/**
	 * Writes the bitmap as a JPEG (quality 90) to fullPath, whose folder must exist.
	 */
	public static void saveBitmapCamera(Context context, Bitmap bitmap, String fullPath, String fileName) throws IOException {
		// Opening throws FileNotFoundException when the folder is missing.
		FileOutputStream out = new FileOutputStream(fullPath);
		try {
			// A false return from compress is turned into an IOException, so callers see one
			// failure type. The finally block closes the stream in every case.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("cannot write " + fileName);
			}
		} finally {
			out.close();
		}
	}
}
