/*
 * Loads images on three daemon threads into an LruCache measured in kilobytes, and shows them on
 * the main thread. display records each view's URL, serves cache hits at once, shows the loading
 * bitmap and queues a BitmapLoadTask. That task calls loadBitmap, then showLoaded, which checks
 * viewUrls before handing the bitmap to the one shared Displayer. getBitmap follows the same path
 * but delivers to a listener instead. pauseWork holds loader threads at the start of loadBitmap
 * until it is called with false.
 */
package com.wp.common.net.core.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;

import com.wp.common.net.core.async.bitmapcore.BitmapDisplayConfig;
import com.wp.common.net.core.async.bitmapdisplay.SimpleDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Title: SyncBitmap<br>
 * Description: 异步加载网络图片。One loader for the app: images are fetched from their URL on
 * loader threads, scaled down to the screen size, kept in a memory cache and handed on the UI
 * thread to the Displayer (ImageView → image, other views → background). An empty URL shows
 * nothing, or the fail bitmap when one is given.
 */
public class SyncBitmap {
	private static SyncBitmap syncBitmap;

	/**
	 * Listener of getBitmap. onStart and onGetBitmap run on the UI thread, onDoing on the loader
	 * thread; onDoing returns the bitmap to hand on, or null to keep the loaded one. onGetBitmap
	 * gets null when the image could not be loaded.
	 */
	public interface OnGetBitmapListener {
		void onStart();

		Bitmap onDoing(Bitmap bitmap);

		void onGetBitmap(Bitmap bitmap);
	}

	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
	 * posts it.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Default config for the two shorter display methods; every config built later shares its
	 * displayer.
	 */
	private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
	private final LruCache<String, Bitmap> memoryCache;
	private final ExecutorService executor;
	private final Object pauseLock = new Object();
	private boolean paused = false;
	/** Longest side a loaded bitmap is kept at: the screen's longer side. */
	private final int maxSide;
	/**
	 * Last URL asked for each view (UI thread only), so a late image doesn't land on a view that
	 * has been given another URL since, such as a recycled list row.
	 */
	private final WeakHashMap<View, String> viewUrls = new WeakHashMap<View, String>();

	private SyncBitmap(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// For example, a 1080x1920 screen gives 1920, the limit on the longer side of each decoded
		// bitmap.
		maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		displayConfig.setAnimationType(2);
		displayConfig.displayer = new SimpleDisplayer();
		// An eighth of the heap, counted in kilobytes.
		memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// With a 256 MB heap the cache holds 32768 KB. Integer division makes a 1000x750
				// ARGB_8888 bitmap of 3,000,000 bytes count as 2929, and one under 1 KB count as
				// 0.
				return bitmap.getByteCount() / 1024;
			}
		};
		executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "SyncBitmap");
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	public static synchronized SyncBitmap create(Context context) {
		if (syncBitmap == null) {
			syncBitmap = new SyncBitmap(context.getApplicationContext());
		}
		return syncBitmap;
	}

	public void display(View view, String url) {
		display(view, url, displayConfig);
	}

	/**
	 * round shows the image cut to a circle (avatars); the view keeps that setting.
	 */
	public void display(View view, String url, boolean round) {
		// The displayer keeps this flag per view, so it stays in force until this method is called
		// again for that view.
		displayConfig.displayer.setRound(view, round);
		display(view, url, displayConfig);
	}

	/**
	 * loading is shown until the image arrives, fail (a BitmapDrawable) when it cannot be loaded;
	 * bounds size the drawable of a RadioButton.
	 */
	public void display(View view, String url, Bitmap loading, Drawable fail, Rect bounds) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setAnimationType(2);
		config.setLoadingBitmap(loading);
		config.setDrawable(fail);
		config.displayer = displayConfig.displayer;
		// This is the displayer shared with the default config, so these bounds stay in effect for
		// later display calls until they are replaced.
		config.displayer.setBounds(bounds);
		display(view, url, config);
	}

	private void display(View view, String url, BitmapDisplayConfig config) {
		if (view == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			// Forgetting the view makes any task still loading for it drop its result, so the fail
			// bitmap, if any, stays on the view.
			viewUrls.remove(view);
			showLoaded(view, null, config);
			return;
		}
		// Recorded before the cache check so that an older task still loading for this view is
		// ignored when it finishes. For example, a list row reused from URL A to URL B maps to B,
		// and A's finished bitmap is dropped.
		viewUrls.put(view, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			showLoaded(view, cached, config);
			return;
		}
		Bitmap loading = config.getLoadingBitmap(view);
		if (loading != null) {
			// The placeholder goes through loadFailDisplay, so it is shown without the completion
			// animation.
			config.displayer.loadFailDisplay(view, loading);
		}
		executor.execute(new BitmapLoadTask(this, url, view, config, null));
	}

	/**
	 * Loads the image at url and hands it to the listener; empty URLs and failures give null.
	 */
	public void getBitmap(String url, OnGetBitmapListener listener) {
		// Called at once on the caller's thread, so listener must not be null.
		listener.onStart();
		executor.execute(new BitmapLoadTask(this, url, null, null, listener));
	}

	/**
	 * true holds the loaders back (while a list is flung); false lets them go on.
	 */
	public void pauseWork(boolean pause) {
		synchronized (pauseLock) {
			paused = pause;
			if (!pause) {
				pauseLock.notifyAll();
			}
		}
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	/**
	 * UI thread: shows the loaded bitmap on view, or the fail bitmap when it is null, unless the
	 * view has been given another URL meanwhile.
	 */
	void showLoaded(View view, String url, Bitmap bitmap, BitmapDisplayConfig config) {
		// An earlier task for the same URL has already removed the mapping, so a duplicate task
		// stops here as well.
		if (!url.equals(viewUrls.get(view))) {
			return;
		}
		viewUrls.remove(view);
		showLoaded(view, bitmap, config);
	}

	private void showLoaded(View view, Bitmap bitmap, BitmapDisplayConfig config) {
		if (bitmap != null) {
			config.displayer.loadCompletedisplay(view, bitmap, config);
		} else {
			Bitmap fail = config.getLoadfailBitmap(view);
			if (fail != null) {
				config.displayer.loadFailDisplay(view, fail);
			}
		}
	}

	/**
	 * Loader thread: waits while paused, then takes the image from the memory cache or fetches
	 * and decodes it. null when the URL is empty or the image cannot be had.
	 */
	Bitmap loadBitmap(String url) {
		synchronized (pauseLock) {
			// A loop rather than a single wait, so a spurious wakeup, or a new pause before the
			// thread runs, keeps the thread waiting.
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					// An interrupted loader gives up. The task still posts itself and shows the
					// fail bitmap, or hands null to the listener.
					return null;
				}
			}
		}
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Checked again because several queued tasks may ask for the same URL; the first one to
		// finish fills the cache for the rest.
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			byte[] data;
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			try {
				// Any status other than 200, even 204 or 206, counts as a failure.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				// The whole body is kept in memory because it is decoded twice, first for the size
				// and then for the pixels.
				data = out.toByteArray();
			} finally {
				connection.disconnect();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			// Doubles the sample until the longer side fits. A 4000x3000 image with maxSide 1920
			// tries 4000, 2000 and then 1000, so the sample is 4 and the result is about 1000x750.
			// Bytes that are not an image leave the sizes at -1, so the sample stays 1 and the
			// decode returns null.
			while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			// The whole cache is dropped to free memory; this image is not tried again.
			memoryCache.evictAll();
			return null;
		}
		if (bitmap != null) {
			// Failed decodes are not cached, so the next request for the URL goes to the network
			// again.
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}
}
