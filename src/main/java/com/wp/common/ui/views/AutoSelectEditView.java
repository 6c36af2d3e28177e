/*
 * A drop-down text field that suggests matches from the first typed character. A click filters the
 * adapter with the current text and opens the list, so suggestions can appear without typing.
 * Focus changes are only logged.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

public class AutoSelectEditView extends AutoCompleteTextView {

	public AutoSelectEditView(Context context) {
		super(context);
		init(context);
	}

	public AutoSelectEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoSelectEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// A threshold of 1 starts filtering after one typed character instead of the default two.
		setThreshold(1);
		setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				System.out.println("onFocusChange-->");
				TextView tv = (TextView) v;

			}
		});
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("onClick-->");
				// Filters on the whole current text, which may be empty, and then opens the
				// drop-down even though no key was typed.
				performFiltering(getText().toString(), 0);
				showDropDown();
			}
		});
	}

}
