/*
 * Scrolls a view's content sideways across horiDistance pixels by calling scrollTo on each frame;
 * it leaves the Transformation untouched. The constructor sets the start at once: 0 for TOLEFT and
 * horiDistance otherwise. applyTransformation then moves in a straight line toward the other end.
 * It sets the exact end position once interpolatedTime reaches 1.
 */
package com.wp.common.ui.views.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * <p>动画效果循行滚动（或左移、或右移）</p>
 */
public class ScrollAnimation extends Animation
{
	//移动隐藏的部分到左边,且保留右边
	public final static int TOLEFT = 0;
	//移动隐藏部分到右边，保留左边
	public final static int TOBACK = 1;
	
	private View animationView = null;
	private int horiDistance   = 0;
	private int scrollType     = 0;

	/**
	 * @param animationView  要执行动画的控件
	 * @param scrollType  移动隐藏部分在左边或者右边:ScrollAnimation.TOLEFT(0);ScrollAnimation.TOBACK(1)
	 * @param horiDistance  移动或者时隐藏部分的距离
	 */
	public ScrollAnimation( View animationView, int scrollType, int horiDistance )
	{
		this.animationView = animationView;
		this.scrollType    = scrollType;
		this.horiDistance  = horiDistance;

		// Any scrollType other than TOLEFT takes the TOBACK path, both here and in
		// applyTransformation.
		if ( scrollType == TOLEFT )//设置view的滚动起点
			this.animationView.scrollTo( 0, 0 );
		else
			this.animationView.scrollTo( horiDistance, 0 );
	}
	
	/*
	 * 	执行动画时效果实现
	 * 
	 * 	(non-Javadoc)
	 * 
	 * 	@see android.view.animation.Animation#
	 * 				applyTransformation(float interpolatedTime, Transformation transformation)
	 */
	@Override
	protected void applyTransformation( float interpolatedTime, Transformation transformation )
	{
		// With horiDistance 300 in TOBACK mode, time 0.5 scrolls to 300 - 150 = 150. The int cast
		// truncates, so the final frame writes the end position directly.
		super.applyTransformation( interpolatedTime, transformation );
		//未完成动画，移动距离为总距离乘interpolatedTime
		if ( interpolatedTime < 1.0f )
		{
			//以增量滚动view
			if ( scrollType == TOLEFT )
				this.animationView.scrollTo( (int)( horiDistance * interpolatedTime ), 0 );
			else
				this.animationView.scrollTo( horiDistance - (int)( horiDistance * interpolatedTime ), 0 );
		}
		//完成动画，完全滚动目标位置
		else
		{
			//隐藏部分移动到左边
			if ( scrollType == TOLEFT )
				this.animationView.scrollTo( horiDistance, 0 );
			//隐藏部分移动到右边
			else
				this.animationView.scrollTo( 0, 0 );
		}
	}
}
