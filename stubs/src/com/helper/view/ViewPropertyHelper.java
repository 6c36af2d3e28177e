package com.helper.view;

import android.view.View;

/** Stand-in for an outside view-property compat helper: hands on to the platform's View setters. */
public class ViewPropertyHelper {

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public static void setTranslationX(View view, float x) {
		view.setTranslationX(x);
	}
}
