/*
 * Plays an animated GIF taken from a raw resource named in the view's XML attributes. init reads
 * the whole resource into memory once and decodes it into a Movie. onDraw then picks the frame for
 * the time elapsed since the first draw, draws it at the top-left and invalidates to keep
 * animating. With no resource, or a failed decode, the Movie stays null and this class draws
 * nothing.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norneto.yunxiyaoxie.GifViewStyleable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 支持显示gif格式图片的ImageView
 */
public class GifShowView extends ImageView {
	private Movie mMovie;
	private long mMovieStart;
	
	public GifShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public GifShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mMovie = null;
		mMovieStart = 0;
		
		TypedArray a = context.obtainStyledAttributes(attrs, GifViewStyleable.GIFView);
		InputStream inputStream = null;
		try {
			// Index 0 of the styleable array; zero means no resource was given, so no Movie is
			// loaded.
			int resId = a.getResourceId(0, 0);
			if (resId > 0) {
				inputStream = context.getResources().openRawResource(resId);
				
				byte[] buff = new byte[1024];
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
				int readLen = 0;
				
				while((readLen = inputStream.read(buff)) > 0) {
					baos.write(buff, 0, readLen);
				}
				
				byte[] gif = baos.toByteArray();
				
				mMovie = Movie.decodeByteArray(gif, 0, gif.length);
			}
		} catch (Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			a.recycle();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// The start time is taken on the first draw even before a Movie exists, so playback is
		// timed from the first frame.
		if (mMovieStart == 0) { // first time
			mMovieStart = now;
		}
		
		if (mMovie != null) {
			int duration = mMovie.duration();
			if (duration == 0) {
				duration = 1000;
			}
			
			// For example, a 2500 ms GIF drawn 6000 ms after the first draw shows its frame at
			// 1000 ms. The 1000 ms fallback keeps the modulo from dividing by zero.
			int relTime = (int) ((now - mMovieStart) % duration);
			
			mMovie.setTime(relTime);
			
			mMovie.draw(canvas, 0, 0);
			invalidate();
		}
	}
}
