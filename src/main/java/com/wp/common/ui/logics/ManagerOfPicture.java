/*
 * Runs one picture request at a time. choose remembers the target view and the square flag and
 * shows the camera-or-album dialog; a PictureChooseListener click then calls startChooser, and the
 * host's onActivityResult brings the result to picOnActivityResult. That method reads the picture
 * from the new camera entry or the album's uri, falls back to the camera's thumbnail, and crops it
 * when a square is wanted. It then writes a JPEG at quality 80 to the cache folder and passes
 * bitmap, path and target to updateData. target, isSquare and cameraUri are fields, so a second
 * request before the first result replaces them.
 */
package com.wp.common.ui.logics;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.wp.common.common.ToolOfDialog;
import com.wp.common.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Gets a picture for a view: the user takes a photo or picks one from the album, and the picture
 * is scaled down, saved as a JPEG in the cache folder and handed to the activity with
 * updateData(Bitmap, String path, View target). Hosts forward every result to
 * picOnActivityResult; its own request codes stay clear of theirs (1, 2, 3 and 8).
 */
public class ManagerOfPicture {
	static final int REQUEST_CAMERA = 3101;
	static final int REQUEST_ALBUM = 3102;
	/** Longest side of the saved picture, in pixels. */
	private static final int MAX_SIDE = 1280;

	private BaseActivity activity;
	private View target;
	private boolean isSquare;
	private Uri cameraUri;
	private Dialog chooser;

	public ManagerOfPicture(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Asks camera or album for a picture for target.
	 */
	public void picOnclick(View target) {
		choose(target, false);
	}

	/**
	 * Same as picOnclick(View); isSquare cuts the picture to its centred square (an avatar).
	 */
	public void picOnclick(ImageView target, boolean isSquare) {
		choose(target, isSquare);
	}

	private void choose(View target, boolean isSquare) {
		this.target = target;
		this.isSquare = isSquare;
		// The activity's shared dialog helper is made on first use and reused afterwards.
		if (activity.toolOfDialogSuper == null) {
			activity.toolOfDialogSuper = new ToolOfDialog(activity);
		}
		chooser = activity.toolOfDialogSuper.showCheckImage(null, new PictureChooseListener(this, REQUEST_CAMERA),
				new PictureChooseListener(this, REQUEST_ALBUM));
	}

	/**
	 * Starts the camera (REQUEST_CAMERA) or the album (REQUEST_ALBUM) after the choice.
	 */
	void startChooser(int requestCode) {
		if (chooser != null) {
			chooser.dismiss();
		}
		Intent intent;
		if (requestCode == REQUEST_CAMERA) {
			// The camera writes the full photo to a new media entry; without one it returns only a
			// thumbnail in the result.
			try {
				// If no media entry can be made, the camera starts without an output uri and only
				// a thumbnail comes back.
				cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			} catch (Exception e) {
				cameraUri = null;
			}
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (cameraUri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			}
		} else {
			intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		}
		try {
			// A device with no app for the intent lands in the catch and gets a message instead of
			// a crash.
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			activity.showMgs(requestCode == REQUEST_CAMERA ? "没有找到相机" : "没有找到相册");
		}
	}

	public void picOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
			return;
		}
		// For the camera the source is the entry made in startChooser, not data, which the camera
		// may leave null when it wrote to the output uri.
		Uri source = requestCode == REQUEST_CAMERA ? cameraUri : (data == null ? null : data.getData());
		if (resultCode != Activity.RESULT_OK || target == null) {
			// A photo that was not taken leaves no empty entry in the gallery.
			if (requestCode == REQUEST_CAMERA && cameraUri != null) {
				activity.getContentResolver().delete(cameraUri, null, null);
			}
			return;
		}
		Bitmap bitmap = decode(source);
		// Falls back to the thumbnail bitmap some cameras put under the "data" extra, used when no
		// entry was made or it could not be read.
		if (bitmap == null && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			bitmap = (Bitmap) data.getExtras().get("data");
		}
		if (bitmap == null) {
			activity.showMgs("图片读取失败");
			return;
		}
		if (isSquare && bitmap.getWidth() != bitmap.getHeight()) {
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// Centre crop example: 1000x750 gives a 750 square starting at x 125, y 0.
			bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
		}
		// The time in the name gives each picture its own file in the cache folder.
		File file = new File(activity.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			activity.showMgs("图片保存失败");
			return;
		}
		activity.updateData(bitmap, file.getPath(), target);
	}

	/**
	 * Decodes the picture at uri, halved until its longest side is at most MAX_SIDE; null when it
	 * cannot be read.
	 */
	private Bitmap decode(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = activity.getContentResolver().openInputStream(uri);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			int sample = 1;
			// Powers of two only: a 4000x3000 photo tries 1 and 2, then stops at 4, since 4000/4 =
			// 1000 is within 1280, and decodes to 1000x750.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = activity.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure to open or decode, in either pass, gives null, so the caller tries the
			// thumbnail next.
			return null;
		}
	}
}
