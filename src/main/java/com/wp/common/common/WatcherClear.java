/*
 * The constructor finds the control once and decides its role from the input type.
 * afterTextChanged then keeps the clear control's visibility in step with the text. The
 * constructor does not register the watcher, so the caller must add it to the EditText.
 */
package com.wp.common.common;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.norneto.yunxiyaoxie.R;

/**
 * Watcher of an input with a clear or eye control: the first ImageView after the EditText in its
 * parent. For a password input that image is the eye that shows or hides the password
 * (WatcherClearEyeListener); for any other input it clears the text and shows only while there is
 * text. Without such an image the watcher does nothing.
 */
public class WatcherClear implements TextWatcher {
	/**
	 * Package-private so that the click listeners and WatcherCardText can reach the input.
	 */
	EditText editText;
	ImageView eyeImage;
	private ImageView clearImage;

	public WatcherClear(EditText editText) {
		this.editText = editText;
		ImageView image = findImageAfter(editText);
		if (image == null) {
			return;
		}
		// Only the variation bits are compared, so a password input is recognised whatever its
		// class bits; text and number passwords both count.
		int variation = editText.getInputType() & InputType.TYPE_MASK_VARIATION;
		if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
				|| variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
				|| variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
			eyeImage = image;
			// The eye starts as closed.
			eyeImage.setImageResource(R.drawable.eye_close);
			eyeImage.setOnClickListener(new WatcherClearEyeListener(this));
		} else {
			clearImage = image;
			clearImage.setOnClickListener(new WatcherClearTextListener(this));
			// Sets the initial visibility, which is hidden when the input starts empty.
			showClear();
		}
	}

	private static ImageView findImageAfter(View view) {
		if (!(view.getParent() instanceof ViewGroup)) {
			return null;
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// Only siblings after the input in the same parent are searched. An image placed before
		// it, or in another layout, is not found.
		for (int i = parent.indexOfChild(view) + 1; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) instanceof ImageView) {
				return (ImageView) parent.getChildAt(i);
			}
		}
		return null;
	}

	private void showClear() {
		if (clearImage != null) {
			// INVISIBLE rather than GONE keeps the control's space, so the layout does not shift
			// as text appears and disappears.
			clearImage.setVisibility(editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		showClear();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
