/*
 * Fades ViewPager pages in place instead of sliding them. A page within one page width of the
 * centre gets alpha 1 minus its distance, so a page at -0.3 shows at 0.7. Pages further out are
 * made invisible with alpha 0.
 */
package com.wp.common.ui.views.animations;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.wp.common.common.LogActs;

public class FrameTransformerAlpha implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		if (position <= -1) { // (-Infinity,-1]
			view.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(view, 0);
		}
		else if (position <= 0) { // (-1, 0]
			view.setVisibility(View.VISIBLE);

			float absPosition = Math.abs(position);
			LogActs.i("左侧transformPage---" + position + "-->>" + absPosition);

			// 淡出
			if (absPosition < 0.01) {
				ViewHelper.setAlpha(view, 1 - absPosition);
			}
			else {
				ViewHelper.setAlpha(view, 1 - absPosition);
			}
			// Shifting by width times -position cancels the pager's own slide: at position -0.5 on
			// a 400px page it moves +200px, so the two pages cross-fade in one spot.
			ViewHelper.setTranslationX(view, pageWidth * -position);
		}
		else if (position < 1) { // (0,1)
			view.setVisibility(View.VISIBLE);
			float absPosition = Math.abs(position);
			LogActs.i("右侧transformPage---" + position + "-->>" + absPosition);

			// 淡出
			if (absPosition < 0.2) {
				ViewHelper.setAlpha(view, 1 - absPosition);
			}
			else {
				ViewHelper.setAlpha(view, 1 - absPosition);
			}
			ViewHelper.setTranslationX(view, pageWidth * -position);
		}
		else {
			view.setVisibility(View.INVISIBLE);
			ViewHelper.setAlpha(view, 0);
		}
	}

}
