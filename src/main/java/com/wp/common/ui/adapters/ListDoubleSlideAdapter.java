/*
 * Abstract list adapter where a horizontal drag slides a row open by toXDelta pixels, with at most
 * one open row (selectedPosition) while the previous one (lastSelectedPosition) slides back.
 * setListView must come first: it reads the distance, binds the adapter and, for a SlidListView,
 * attaches SlideGestureListener. The listener turns a drag within one row into anim, which only
 * updates state and calls notifyDataSetChanged; the row views move when towslideFor is called for
 * each bound row, starting expand or shrink animations or snapping rows to their resting offset.
 * isSlide and isShrink block new transitions until the animations end or 600 ms pass.
 */
package com.wp.common.ui.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wp.common.ui.views.animations.ScrollAnimation;
import com.wp.common.ui.views.slidviews.SlidListView;

/**
 * 抽象双滑动 list 适配器<br>
 * 
 */
public abstract class ListDoubleSlideAdapter extends BaseAdapter {
	/** 動畫时间 */
	private final long ANIM_DURATION = 400L;
	/** 是否正在動畫 */
	public boolean isSlide = false;
	/** 是否正在捲縮動畫 */
	public boolean isShrink = false;
	/** 选择的item */
	public int selectedPosition = -1;
	/** 上次选择的item */
	public int lastSelectedPosition = -1;
	/** 上次启动動畫的对象 */
	View lastAnimView = null;
	/** 启动動畫的对象 */
	View animView = null;
	/** 上次触发滑动的时间 */
	private long lastTM = 0;
	/** 动画滚动parent的距离 */
	private float toXDelta = 60;
	/** list控件 */
	ListView listView;
	/** 点击事件 */
	OnItemclickListener onItemclickListener = null;

	/**
	 * 根据滑动方向切换展开/收缩状态
	 * 
	 * @param position
	 * @param deltaX
	 */
	public void anim(int position, float deltaX) {
		// 超过滚动频率600毫秒设置为可以滑动
		if ((System.nanoTime() - lastTM) / 1000000 > 600) {
			// Over 600 ms since the last transition clears both flags even if an animation has not
			// ended, so a flag left set cannot block gestures for good; nanoTime difference
			// divided by 1000000 gives milliseconds.
			isSlide = false;
			isShrink = false;
		}
		if (selectedPosition == -1) {// 尚未选择item
			// deltaX is start x minus current x, so a leftward drag is positive: start 300, now
			// 250 gives 50 and opens the row.
			if (!isSlide && !isShrink && deltaX > 0) {
				lastAnimView = animView;
				lastSelectedPosition = -1;
				selectedPosition = position;
				isShrink = false;
				isSlide = true;// 滚动展开
				notifyDataSetChanged();
				lastTM = System.nanoTime();
			}
		} else {
			if (position != selectedPosition) {// 滑动不同的item
				if (!isSlide && !isShrink && deltaX > 0) {
					lastAnimView = animView;
					lastSelectedPosition = selectedPosition;
					selectedPosition = position;
					isSlide = true;// 滚动展开
					// With no view recorded for the open row there is nothing to slide back, so
					// only the expand runs.
					if (lastAnimView == null) {
						isShrink = false;
					} else {
						isShrink = true;// 滚动收缩
					}
					notifyDataSetChanged();
					lastTM = System.nanoTime();
				}
			} else {
				// A rightward drag (negative deltaX) on the open row closes it and leaves no row
				// selected.
				if (!isShrink && !isSlide && deltaX < 0) {// 满足条件才能继续滚动
					lastAnimView = animView;
					lastSelectedPosition = selectedPosition;
					selectedPosition = -1;
					isSlide = false;// 停止展开
					isShrink = true;// 滚动收缩
					notifyDataSetChanged();
					lastTM = System.nanoTime();
				}
			}
		}
	}

	/**
	 * 设置滑动list 绑定adapter
	 * 
	 * @param context
	 * @param listView
	 * @param id 滑动距离的dimen资源id
	 */
	public void setListView(Context context, ListView listView, int id) {
		// Offset in pixels used both as the animation distance and as the scroll position of an
		// open row.
		toXDelta = context.getResources().getDimension(id);
		this.listView = listView;
		this.listView.setAdapter(this);
		// Gestures are handled only for a SlidListView; with another ListView, anim is never
		// triggered by touch.
		if (listView instanceof SlidListView) {
			((SlidListView) listView)
					.setDetector(new GestureDetector(
							new SlideGestureListener()));
		}

	}

	/**
	 * 设置item点击事件
	 * 
	 * @param onItemclickListener
	 */
	public void setOnItemclickListener(OnItemclickListener onItemclickListener) {
		this.onItemclickListener = onItemclickListener;
	}

	/**
	 * 启动展开動畫
	 * 
	 * @param item
	 * @param position
	 */
	public void startExpandAnim(final View item, final int position) {
		// When this ends, isSlide is cleared so the next drag can start a transition.
		Animation anim = new ScrollAnimation(item, ScrollAnimation.TOLEFT, (int) toXDelta);
		anim.setDuration(ANIM_DURATION);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				item.clearAnimation();
				if (animView != null) {
				}
				isSlide = false;
			}
		});
		item.startAnimation(anim);
		// Records the view as the open row so towslideFor can recognise it when rows are recycled.
		animView = item;
	}

	/**
	 * 启动收缩動畫
	 * 
	 * @param item
	 * @param position
	 */
	public void startShrinkAnim(final View item, final int position) {
		Animation anim = new ScrollAnimation(item, ScrollAnimation.TOBACK, (int) toXDelta);
		anim.setDuration(ANIM_DURATION);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				item.clearAnimation();
				// When the row that was closing finishes, the last fields take the current open
				// row's values; after a close, selectedPosition is -1, so lastSelectedPosition
				// becomes -1 too.
				if (lastAnimView != null
						&& lastSelectedPosition == position) {
					lastAnimView = animView;
					lastSelectedPosition = selectedPosition;
				}
				isShrink = false;
			}

		});
		item.startAnimation(anim);
		lastAnimView = item;
	}

	/**
	 * 滑动的开关,<br>
	 * 第一次滑动，记录第一次要滑动的item<br>
	 * 第二次滑动，记录第二次要滑动的item<br>
	 * 
	 * @param position
	 * @param item
	 */
	public void towslideFor(int position, LinearLayout item) {
		// Rows are recycled: if the view recorded for the open row is now bound to another
		// position, the reference is dropped and its running animation cancelled so it does not
		// move the wrong row.
		if (animView == item && position != selectedPosition) {
			animView = null;
			Animation lastAnimation = item.getAnimation();
			if (lastAnimation != null && !lastAnimation.hasEnded()) {
				lastAnimation.cancel();
			}
		}

		if (lastAnimView == item && position != lastSelectedPosition) {
			lastAnimView = null;
			Animation lastAnimation = item.getAnimation();
			if (lastAnimation != null && !lastAnimation.hasEnded()) {
				lastAnimation.cancel();
			}
		}
		if (position == selectedPosition) {
			animView = item;
		}
		if (position == lastSelectedPosition) {
			lastAnimView = item;
		}
		if (selectedPosition == position) {// 动画
			// Starts the expand only if this view has no unfinished animation, so repeated binds
			// during a redraw do not restart it.
			if (isSlide) {// 正在动画
				Animation lastAnimation = item.getAnimation();
				if (lastAnimation == null || lastAnimation.hasEnded()) {
					startExpandAnim(item, position);
				}
			} else {
				// Outside an animation the open row snaps straight to its full offset.
				item.scrollTo((int) toXDelta, 0);
			}
		} else if (lastSelectedPosition == position) {// 动画
			if (isShrink) {// 正在动画
				Animation lastAnimation = item.getAnimation();
				if (lastAnimation == null || lastAnimation.hasEnded()) {
					startShrinkAnim(item, position);
				}
			} else {
				item.scrollTo(0, 0);
			}

		} else {
			// Rows that are neither open nor closing rest at scroll 0.
			item.scrollTo(0, 0);
		}
	}

	/** 点击事件 */
	public interface OnItemclickListener {
		void onItemClick(AdapterView<?> parent, View view, int position,
				long id);
	}

	/** 处理list item的横向滑动和点击 */
	class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Pixel thresholds: vertical travel over 25 stops horizontal handling for the rest of the
		 * gesture, and horizontal travel over 30 counts as a slide.
		 */
		private final int VER_DISTANCE = 25;
		private final int HOR_DISTANCE = 30;
		private boolean isScroll = true;
		/**
		 * Per-gesture flag, reset in onDown, that shadows the adapter field of the same name and
		 * says whether the list may still handle the scroll itself.
		 */
		private boolean isSlide = true;

		@Override
		public boolean onDown(MotionEvent e) {
			isScroll = true;
			isSlide = true;
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1,
				MotionEvent e2, float velocityX,
				float velocityY) {
			if (isSlide) {
				return super.onFling(e1, e2, velocityX,
						velocityY);
			} else {
				return true;
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1,
				MotionEvent e2, float distanceX,
				float distanceY) {
			if (e1 != null && e2 != null) {
				// Both variables hold y values, the start and current heights, so their difference
				// is the vertical travel.
				float mLastMotionX = e1.getY();
				float mLastMotionY = e2.getY();
				if (isScroll
						&& Math.abs(mLastMotionX
								- mLastMotionY) > VER_DISTANCE) {
					isScroll = false;
				}
				if (isScroll) {
					float deltaX = e1.getX() - e2.getX();

					if (Math.abs(deltaX) > HOR_DISTANCE) {
						int HeaderCount = ListDoubleSlideAdapter.this.listView
								.getHeaderViewsCount();
						// Positions are made adapter-relative by subtracting header rows, and both
						// ends of the drag must fall on the same row.
						int position = ListDoubleSlideAdapter.this.listView
								.pointToPosition(
										(int) e1.getX(),
										(int) e1.getY())
								- HeaderCount;
						int position2 = ListDoubleSlideAdapter.this.listView
								.pointToPosition(
										(int) e2.getX(),
										(int) e2.getY())
								- HeaderCount;
						if (position == position2
								&& position != -1) {
							// Once a slide is taken, scroll and fling return true, so the list
							// does not also scroll vertically.
							isSlide = false;// 不让滑动list
							anim(position, deltaX);
						}
					}
				}
			}
			if (isSlide) {
				return super.onScroll(e1, e2,
						distanceX, distanceY);
			} else {
				return true;
			}
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (e != null) {
				float mLastMotionX = e.getX();
				float mLastMotionY = e.getY();
				// 获得当前点击的位置
				int position = ListDoubleSlideAdapter.this.listView
						.pointToPosition(
								(int) mLastMotionX,
								(int) mLastMotionY);
				if (position > -1
						&& ListDoubleSlideAdapter.this.onItemclickListener != null) {
					ListDoubleSlideAdapter.this.onItemclickListener
							.onItemClick(
									ListDoubleSlideAdapter.this.listView,
									null, position,
									position);
				}
			}
			return super.onSingleTapUp(e);
		}
	}

}
