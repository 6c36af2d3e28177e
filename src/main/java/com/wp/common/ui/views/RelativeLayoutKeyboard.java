/*
 * Detects the soft keyboard showing and hiding from changes in the window's visible height. It
 * then tells an UpDownListener, swaps two optional bottom views and pads the layout's bottom so a
 * focused EditText stays above the keyboard. onMeasure rebuilds the list of EditTexts in the
 * subtree on every pass, and the global layout listener installed by init reads that list.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RelativeLayoutKeyboard extends RelativeLayout {

	public interface UpDownListener {
		// 检测到状态改变，上移键盘时执行
		public void onUp();

		// 隐藏键盘时执行
		public void onDown();
	}

	/**
	 * 包含有EditText Layout当弹出和收起键盘的操作事件监听
	 */
	UpDownListener upDownListener;
	
	/**
	 * 计算键盘高度时要减去的底部高度
	 */
	int bottomHeight = 0;
	
	/**
	 * Refilled by onMeasure on each pass, so entries added with addEdit last only until the next
	 * measure.
	 */
	ArrayList<EditText> editTexts = new ArrayList<EditText>();
	/**
	 * 顶层view的高度
	 */
	private int vHeight;
	
	/**
	 * 键盘真正以上的view
	 */
	private View bottomView;
	/**
	 * 键盘弹出时显示keyBottom，收起时显示keyBottom0
	 */
	View keyBottom,keyBottom0;
	
	/**
	 * Walks the subtree depth-first and adds every EditText to editTexts through addEdit.
	 */
	private void getEdits(ViewGroup v, ArrayList<EditText> edits) {
		int count = v.getChildCount();
		for (int i = 0; i < count; i++) {
			View v0 = v.getChildAt(i);
			if (v0 instanceof EditText) {
				EditText e = (EditText) v0;
				addEdit(e);
			} else if (v0 instanceof ViewGroup) {
				getEdits((ViewGroup) v0, edits);
			}
		}
	}

	/**
	 * 添加EditText
	 */
	public void addEdit(EditText e) {
		editTexts.add(e);
	}

	public View getBottomView() {
		return bottomView;
	}

	public UpDownListener getUpDownListener() {
		return upDownListener;
	}

	public RelativeLayoutKeyboard(Context context) {
		super(context);
		init(context);
	}

	public RelativeLayoutKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化监听事件
	 */
	void init(final Context context) {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					// 布局是否改变(键盘是否弹出，隐藏)
					int isUp = -1;
					// The layout's own bottom padding, captured the first time the padding is
					// raised so later restores return to it. It is null until then.
					private Integer paddingBottom = null;

					// The largest visible height seen so far, taken as the height with no
					// keyboard.
					int bigHeight = -1;
					int lastHeight = -1;
					int softHeight = -1;
					private void setSlidPadding(int padding, View view) {
						view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
					}

					// Adds the keyboard height to the original bottom padding and returns i0 plus
					// one, so the caller can tell that the padding was applied.
					private int upAction1(int i0, EditText edit) {
						if (paddingBottom == null) {
							paddingBottom = getPaddingBottom();
						}
						setSlidPadding(paddingBottom + softHeight, RelativeLayoutKeyboard.this);
						return i0 + 1;
					}

					@Override
					public void onGlobalLayout() {
						// 获取屏幕的高度
						Rect r = new Rect();
						// 去掉状态栏标题栏后的地步高度
						RelativeLayoutKeyboard.this.getWindowVisibleDisplayFrame(r);
						// 屏幕内容区域高度
						int screenHeight = r.bottom - r.top;

						// The keyboard height is measured only once: the first change in visible
						// height, less bottomHeight, becomes softHeight. For example, 1800 falling
						// to 1000 with bottomHeight 100 gives 700, and this block then stops
						// running. If the result is zero or less, measuring continues on later
						// passes.
						if (softHeight <= 0) {

							if (bigHeight < screenHeight) // 最大的屏幕高度就是整个显示区域
								bigHeight = screenHeight;
							if (lastHeight > 0) {
								int abHeight = Math.abs(lastHeight - screenHeight);
								if (abHeight > 0) {

									softHeight = abHeight - bottomHeight;// 获取键盘最大的高度，包含导航栏
								}

							}
							lastHeight = screenHeight;
						}

						if (softHeight > 0) {
							// isUp is -1 before any decision, 0 while up and 1 while down.
							// Checking it makes each transition act once rather than on every
							// layout pass.
							if ((screenHeight < bigHeight) && isUp != 0) {
									if (upDownListener != null) {
										// 当输入框往上的时候不改变底部内容
										upDownListener.onUp();
									}
									// 显示最开始的底部内容
									if (keyBottom != null
											&& keyBottom0 != null) {
										keyBottom.setVisibility(View.VISIBLE);
										keyBottom0.setVisibility(View.GONE);
									}
								isUp = 0;
								if (editTexts.size() > 0) {
									int c = 0;
									for (int i = 0; i < editTexts.size(); i++) {
										EditText e = editTexts.get(i);
										boolean b = false;
										try {
											b = e.isFocused();
										} catch (Exception e1) {
											b = false;
											e1.printStackTrace();
										}
										if (b) {
											c = upAction1(c, e);
											break;
										}
									}
									// No focused EditText was found, so any raised padding goes
									// back to the original value.
									if (c <= 0 && paddingBottom != null) {
										setSlidPadding(paddingBottom, RelativeLayoutKeyboard.this);
									}
								}
							} else if (screenHeight >= bigHeight
									&& isUp != 1) {
									if (upDownListener != null)
										upDownListener.onDown();
									if (keyBottom != null
											&& keyBottom0 != null) {
										keyBottom.setVisibility(View.GONE);
										keyBottom0.setVisibility(View.VISIBLE);
									}
									isUp = 1;
									if (paddingBottom != null)
										setSlidPadding(paddingBottom,RelativeLayoutKeyboard.this);
							}
						}
					}
				});

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = editTexts.size();
		editTexts.clear();
		getEdits(this, editTexts);
		// Kept for setHeight, which pins the layout height to this spec size.
		vHeight = MeasureSpec.getSize(heightMeasureSpec);
	}

	public RelativeLayoutKeyboard(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setBottomHeight(int bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	public void setBottomView(View bottomView) {
		this.bottomView = bottomView;
	}

	/**
	 * 设置view高度
	 */
	public void setHeight() {
		if (vHeight > 0) {
			ViewGroup.LayoutParams vgp = this.getLayoutParams();
			vgp.height = vHeight;
			this.setLayoutParams(vgp);
		}

	}

	public void setUpDownListener(UpDownListener upDownListener) {
		this.upDownListener = upDownListener;
	}
}
