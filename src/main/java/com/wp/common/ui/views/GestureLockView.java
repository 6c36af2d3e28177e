/*
 * A 3 by 3 pattern-lock grid of nine TextView cells. The cells a touch stroke passes over are
 * recorded in order, highlighted, and joined by lines, with an extra line to the finger. On lift,
 * the visited cell indices (column plus three times row) are concatenated and sent to the
 * listener. onMeasure fixes the square side and the cell centres that onLayout, checkPosition and
 * dispatchDraw read, so touches only map to cells after measurement. Turning isShow off hides
 * highlights and lines but still records and reports the cells.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;

public class GestureLockView extends ViewGroup {

	private Resources resources;
	private int white;
	/**
	 * Background drawables for idle and touched cells; their ids are resource ids, not colors.
	 */
	private int normal = R.drawable.gesture_normal;
	private int press = R.drawable.gesture_press;

	private Paint paint;
	private int lineColor;
	private float lineWidth;
	/**
	 * curH holds the last touch y and curV the last touch x; the finger line uses them in that
	 * order.
	 */
	private float curH;
	private float curV;
	/**
	 * The half-size of a cell, set to one tenth of the square side in onMeasure.
	 */
	private int rad;
	private int width;
	private boolean isShow = true;
	/**
	 * hLines holds row centre y values and vLines column centre x values. onLayout reads them with
	 * the roles swapped, which lands in the same place because both arrays always hold identical
	 * values.
	 */
	private int[] hLines = new int[3];
	private int[] vLines = new int[3];
	/**
	 * Visited cell indices in visit order, each at most once.
	 */
	private ArrayList<Integer> arrayList = new ArrayList<Integer>();

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GestureLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Starts at the centre column and steps one column toward x, then does the same for rows from
	 * the centre row. A hit needs the point within rad of a centre on both axes, while a point
	 * between rad and 2*rad from a centre ends the search with no hit. Example: side 300 gives rad
	 * 30 and centres 60, 150, 240. For x 235 and y 70, the search moves to column 2 and row 0,
	 * giving index 2.
	 */
	private void checkPosition(float x, float y) {

		for (int i = 0, p = 1; i < vLines.length && p <= 2 && p >= 0; i++) {
			float value = x - vLines[p];
			float absValue = Math.abs(value);

			if (absValue <= rad) {
				for (int j = 0, q = 1; j < hLines.length && q <= 2 && q >= 0; j++) {
					float valuej = y - hLines[q];
					float absj = Math.abs(valuej);

					if (absj <= rad) {
						int index = p + q * 3;
						// A cell that was already visited is not added or highlighted again.
						if (!arrayList.contains(index)) {
							arrayList.add(index);
							TextView tv = (TextView) getChildAt(index);
							if (isShow)
								tv.setBackgroundResource(press);
						}
						return;
					} else if (absj <= 2 * rad) {
						return;
					} else {
						if (valuej > 0)
							q++;
						else
							q--;
					}
				}

				return;
			} else if (absValue <= 2 * rad) {
				return;
			} else {
				if (value > 0) {
					p++;
				} else {
					p--;
				}
			}
		}
	}

	private void init(Context context) {
		resources = context.getResources();
		white = resources.getColor(R.color.white);
		lineColor = resources.getColor(R.color.gesture_line);
		lineWidth = resources.getDimension(R.dimen.gesture_line);

		// Child order 0 to 8 matches the cell indices used by checkPosition, onLayout and
		// onTouchEvent.
		for (int i = 0; i < 9; i++) {

			TextView tv = new TextView(context);
			tv.setTextColor(white);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(normal);
			addView(tv);
		}

		paint = new Paint();
		paint.setStrokeWidth(lineWidth);
		paint.setColor(lineColor);
	}

	/**
	 * isDraw keeps the trail painted, up to one second after lift. isPress is true only while the
	 * finger is down and enables the line to the finger.
	 */
	boolean isDraw = false;
	boolean isPress = false;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isDraw) {

			float curx = -1;
			float cury = -1;
			float prex = -1;
			float prey = -1;

			// Draws a dot at each visited cell and a line from the previous visited cell to it.
			for (int i = 0; i < arrayList.size(); i++) {
				int index = arrayList.get(i);
				// Example: index 5 gives column 2 and row 1.
				int h = index % 3;
				int v = index / 3;

				if (i == 0) {
					curx = vLines[h];
					cury = hLines[v];
				} else {
					prex = curx;
					prey = cury;
					curx = vLines[h];
					cury = hLines[v];
					if (isShow)
						canvas.drawLine(prex, prey, curx, cury, paint);
				}

				if (isShow)
					canvas.drawCircle(curx, cury, lineWidth, paint);
			}

			// curx stays -1 when no cell has been reached yet, so no line to the finger is drawn
			// then.
			if (isPress) {

				if (curx != -1 && isShow) {
					canvas.drawLine(curx, cury, curV, curH, paint);
				}
				
			}

		}

	}
	
	/** Gets the touched cells (0-8) in touch order when the finger lifts. */
	public interface OnGestureResultListener {
		void onGestureResult(String cells);
	}

	private OnGestureResultListener onGestureResultListener=null;
	
	/**
	 * @return the onGestureResultListener
	 */
	public OnGestureResultListener getOnGestureResultListener() {
		return onGestureResultListener;
	}

	/**
	 * @param onGestureResultListener the onGestureResultListener to set
	 */
	public void setOnGestureResultListener(
			OnGestureResultListener onGestureResultListener) {
		this.onGestureResultListener = onGestureResultListener;
	}

	public void showLine(boolean show){
		this.isShow = show;
	}

	public boolean isShowLine() {
		return isShow;
	}
	
	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every event is taken here, so the child cells never receive touches and all strokes
		// reach onTouchEvent.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int cout = getChildCount();
		for (int index = 0; index < cout; index++) {
			int x = index % 3;
			int y = index / 3;
			int l1 = hLines[x] - rad;
			int t1 = vLines[y] - rad;
			int r1 = hLines[x] + rad;
			int b1 = vLines[y] + rad;
			TextView tv = (TextView) getChildAt(index);
			if (tv != null)
				tv.layout(l1, t1, r1, b1);
		}

	}
	


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);

		// The side is the smaller of the two sizes, or the one that is nonzero. Example: width 300
		// and height 400 give a side of 300.
		if (h > 0 || width > 0) {
			if (width == 0)
				width = h;
			else if (h == 0)
				width = width;
			else
				width = Math.min(width, h);


			setMeasuredDimension(width, width);

			// Centres sit 3*rad apart around the middle. Example: side 300 gives centres 60, 150,
			// 240 and cells 60 wide, leaving a 30 gap between cells and at the edges.
			rad = width / 10;
			hLines[1] = width / 2;
			hLines[0] = hLines[1] - rad * 3;
			hLines[2] = hLines[1] + rad * 3;

			vLines[1] =  width / 2;
			vLines[0] = vLines[1] -  rad * 3;
			vLines[2] = vLines[1] +  rad * 3;
	

		}

	}	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		curV = event.getX();
		curH = event.getY();

		StringBuilder sb = null;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The parent may not take the stroke over, e.g. to scroll.
			getParent().requestDisallowInterceptTouchEvent(true);

			isDraw = true;
			isPress = true;
			// Each new stroke starts from an empty path.
			arrayList.clear();
			checkPosition(curV, curH);
			break;
		case MotionEvent.ACTION_MOVE:
			checkPosition(curV, curH);
			break;
		case MotionEvent.ACTION_UP:

			// Example: visiting the corners and the centre in order 0, 4, 8 reports "048" and
			// restores the three cells' backgrounds.
			sb=new StringBuilder();
			for (int i = 0; i <arrayList.size(); i++) {
				Integer obj=arrayList.get(i);
				sb.append(obj);
				TextView tv = (TextView) getChildAt(obj);
				tv.setBackgroundResource(normal);
			}
			
			if(onGestureResultListener!=null)
				onGestureResultListener.onGestureResult(sb.toString());

			// The finger line stops now, while the trail stays for one second. isDraw is cleared
			// without a redraw, so the trail disappears at the view's next redraw.
			isPress = false;
			
			// 一秒后把绘制取消掉
			postDelayed(new Runnable() {

				@Override
				public void run() {
					isDraw = false;
				}
			}, 1000);

			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled stroke is not reported: its cells and its trail are cleared at once.
			for (int i = 0; i < arrayList.size(); i++) {
				((TextView) getChildAt(arrayList.get(i))).setBackgroundResource(normal);
			}
			isPress = false;
			isDraw = false;
			break;
		default:
			break;
		}

		// Redraws after every event so that the dots, lines and finger line follow the touch.
		invalidate();
		return true;
	}

	/**
	 * Takes a color resource id; the new color applies from the next draw.
	 */
	public void setLineColor(int lineColor) {
		int c = resources.getColor(lineColor);
		paint.setColor(c);
	}

	/**
	 * Takes a dimension resource id and changes only the stroke width; the dots keep the radius
	 * read in init.
	 */
	public void setLineWidth(int lineWidth) {
		float f = resources.getDimension(lineWidth);
		paint.setStrokeWidth(f);
	}	



}
