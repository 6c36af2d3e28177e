/*
 * Turns a LinearLayout into a stack of full-size pages that the user flicks through vertically,
 * with a pull-down refresh header above the first page. dispatchTouchEvent hands every touch to
 * the children first and then to onDrag. onDrag scrolls the content while the finger moves and
 * snaps to a page on release through goToItem. headOntouch runs on the same events and, only while
 * the first page is shown, stretches the header and then starts or cancels the refresh. onMeasure
 * supplies the page size that addView, goToItem and the scroll limits depend on.
 */
package com.wp.common.ui.views.slidviews;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wp.common.ui.views.animations.DragSlidAnimation;
import com.norneto.yunxiyaoxie.R;

/**
 * 支持拖动动画滑动的LinearLayout控件
 */
public class LinearLayoutDrag extends LinearLayout implements ISlideView {

    /**
     * Finger travel in raw pixels since the last ACTION_DOWN, positive downward. It is reset to 0
     * after each snap and read by onInterceptTouchEvent.
     */
    private float deltaY;
    private int height;//控件的高
    private int width;//控件的宽
    private float startY;//拖动的开始位置
    private int childCount = 0;//子布局的数量
    private int maxHeight;//最大滑动的y距离
    private int itemPosition = 0;//保存子控件所在的item索引
    /**
     * Latest scroll offset applied while dragging, used as the start point of the snap animation.
     */
    private int nowSaveY = 0;//保存每一次滑动的y轴位置
    /**
     * Computed in onMeasure as (childCount - 2) * height, e.g. 1600 for a header plus three
     * 800-pixel pages.
     */
    private int maxY;//允许滑动到的最大位置,最后一个子布局的顶部
    private ISlideView.OnStartTaskListener onStartTaskListener;
    /**
     * Scroll offset of the page last snapped to. Drag offsets are measured from it, and the header
     * only reacts while it is 0.
     */
    private int nowY = 0;//当前的y轴位置
    private float currentY;//当前的y轴位置

    private int headStartY;//手指按下时的Y位置
    private int headDistance;//滑动的距离

    private View headerView;//头部view
    private LayoutInflater inflater;
    private Resources resources;

    private boolean headInTask = false;//头部是否提交了任务
    /**
     * When false the header ignores pulls; see setHeadSwitch.
     */
    private boolean headSwitch = true;

    private int headerHeight;//头部高度
    /**
     * Twice the header height; pulls are clamped to it and must reach it to start a refresh.
     */
    private int headerHeightLimit;//头部刷新高度
    private int refreshTargetTop;//刷头处触发位置

    private ViewHolder headHolder;

    public LinearLayoutDrag(Context context) {
        super(context);
        init(context);
    }

    public LinearLayoutDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 头部触摸
     */
    private boolean headOntouch(MotionEvent event) {
        boolean flag = false;
        // Acts only when no refresh is running, pulling is enabled and the first page is shown
        // (nowY <= 0).
        if (!headInTask && isHeadSwitch()
                && nowY <= 0) {//头部未在刷新、已开启且位于顶部时处理
            int touchY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    headStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (headDistance >= headerHeightLimit) {//有效滑动
                        startHeadTask((Object[]) null);
                    } else {//无效滑动
                        clearHeader();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (headStartY != -1) {
                        // Example with headerHeightLimit 120: press at 300 and move to 450, and
                        // the distance 150 is clamped to 120 while headStartY slides to 330, so
                        // moving back up to 400 at once shrinks it to 70.
                        headDistance = touchY - headStartY;
                        if (headDistance >= headerHeightLimit) {
                            headDistance = headerHeightLimit;
                            headStartY = touchY - headDistance;
                        }
                        setHeaderPadding();
                    }
                    break;
            }
            if (headDistance > 0) {//if user has drag down ,we intercept onTouch event until user drag up
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 控件的初始化
     */
    private void init(Context context) {
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        headerHeight = (int) resources.getDimension(R.dimen.list_loading);
        headerHeightLimit = headerHeight * 2;
        refreshTargetTop = -headerHeight;
        headerView = inflater.inflate(R.layout.xb_slidlist_header, null);
        View headviewLoad = headerView.findViewById(R.id.loadingHead);
        headHolder = new ViewHolder();
        View iconHead = headerView.findViewById(R.id.imagHead);
        TextView txtHead = (TextView) headerView.findViewById(R.id.textInfoHead);
        headHolder.setImageView(iconHead);
        headHolder.setTextView(txtHead);
        // Gives the loading row a fixed height of headerHeight, the value setHeaderPadding works
        // from.
        headviewLoad.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight));
        setHeaderPadding();
        // This bypasses the overridden addView(View, int), so the header wraps its content.
        // onMeasure starts at index 1 and never resizes it.
        super.addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    //滑动触摸事件的处理
    private void onDrag(MotionEvent event) {
        // Runs the header logic on the same event first; its return value does not affect the
        // paging below.
        headOntouch(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deltaY = 0;
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getRawY();
                deltaY = currentY - startY;
                // Follows the finger from nowY, clamped to 0..maxY, so the first page cannot be
                // dragged below the top and the view cannot scroll past the last page's top.
                int scrollY = (int) (nowY - deltaY);
                if (scrollY <= 0) {
                    scrollY = 0;
                } else if (scrollY > maxY) {
                    scrollY = maxY;
                }
                setNowSaveY(scrollY);
                scrollTo(0, scrollY);
                break;
            case MotionEvent.ACTION_UP:
                currentY = event.getRawY();
                deltaY = currentY - startY;
                // Picks the page to snap to. Past either end it goes to the first or last page;
                // otherwise it moves one page only if the finger travelled more than a quarter of
                // the view height.
                int itemY = (int) (nowY - deltaY);
                if (itemY <= 0) {
                    itemPosition = 0;
                } else if (itemY > maxY) {
                    itemPosition = getChildCount() - 2;
                } else {
                    // Example with height 800: from page 1 (nowY 800) a 300-pixel upward swipe
                    // gives deltaY -300, beyond the 200 range, so itemPosition becomes 2 and the
                    // view snaps to 1600.
                    int range = height / 4;
                    float deltaAbsY = Math.abs(deltaY);
                    if (deltaY > 0.0f && deltaAbsY > range) {
                        itemPosition--;
                    } else if (deltaY < 0.0f && deltaAbsY > range) {
                        itemPosition++;
                    }
                }
                goToItem(itemPosition);
                break;
        }
    }

    //根据下拉距离设置头部的内边距
    private void setHeaderPadding() {
        // Example with headerHeight 60: no pull gives 5 + 30 = 35, so the header loses 70 pixels
        // of padding and is hidden. A pull of 60 gives 0 and shows it at natural size, and the 120
        // limit gives -30, i.e. 30 pixels of extra padding above and below.
        int topDistance = (headDistance == 0) ? 5 : 0;
        topDistance += (headerHeight - headDistance) / 2;
        if (headerView != null) {
            headerView.setPadding(0, -topDistance, 0, -topDistance);
        }
    }

    @Override
    public void addView(View child) {
        // Each page is laid out at the size last measured; before the first measure width and
        // height are 0, and onMeasure later overwrites these params.
        super.addView(child, new LayoutParams(width, height));
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index, new LayoutParams(width, height));
    }

    @Override
    public void clearFooter() {

    }

    @Override
    public void clearHeader() {
        headInTask = false;
        headDistance = 0;
        if (headHolder != null) {
            headHolder.stopHeadFresh();
        }
        setHeaderPadding();
        // Animates back from the last drag position to the current page.
        goToItem(itemPosition);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children see the event first and onDrag sees every event even when a child consumed it,
        // so paging keeps tracking the finger. As a result, onInterceptTouchEvent reads the deltaY
        // left by the previous event.
        boolean isTouch = super.dispatchTouchEvent(event);
        onDrag(event);
        return isTouch;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public int getNowSaveY() {
        return nowSaveY;
    }

    public ISlideView.OnStartTaskListener getOnStartTaskListener() {
        return onStartTaskListener;
    }

    /**
     * @param index 当前被滑过去在屏幕显示的索引
     */
    public void goToItem(int index) {
        // Valid indexes run from 0 to getChildCount() - 2, one per page after the header; others
        // return early and leave itemPosition unchanged.
        if (index < 0 || index >= getChildCount() - 1) {
            return;
        }
        itemPosition = index;
        int targetY = itemPosition * height;
        // Animates from the last dragged offset, while nowY is set at once so the next drag is
        // measured from the target rather than from the animation's progress.
        startAnimation(new DragSlidAnimation(this, height, getNowSaveY(), targetY));
        nowY = targetY;
        deltaY = 0;
    }

    /**
     * @param index 当前被滑过去在屏幕显示的索引
     * @param time  延迟执行的毫秒数
     */
    public void goToItem(final int index, long time) {
        // Posts to this view's message queue, so the snap runs on the UI thread after time
        // milliseconds.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                goToItem(index);
            }
        }, time);
    }

    @Override
    public boolean isFootInTask() {
        return false;
    }

    @Override
    public boolean isHeadInTask() {
        return headInTask;
    }

    public boolean isHeadSwitch() {
        return headSwitch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //拖动超过阈值时拦截事件,否则交给子View
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(event);
        // Once the finger has travelled more than 15 pixels vertically, the gesture is taken from
        // the children and paging continues on this view.
        if (Math.abs(deltaY) > 15) {
            onInterceptTouchEvent = true;
        }
        return onInterceptTouchEvent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes directly, so every page is exactly as tall as this view; a zero size
        // keeps the measurement made by super.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (width <= 0 || height <= 0) {
            return;
        }
        setMeasuredDimension(width, height);
        childCount = getChildCount();
        // Example: a header plus three pages at height 800 gives maxHeight 2400 and maxY 1600, the
        // offset of the third page.
        maxHeight = (childCount - 1) * height;
        maxY = maxHeight - height;
        // The params set here take effect in the next measure pass, since super.onMeasure above
        // used the old ones.
        for (int i = 1; i < childCount; i++) {
            View view = getChildAt(i);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.height = height;
            params.width = width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeping ACTION_DOWN when no child takes it ensures the later move and up events still
        // reach this view.
        return true;//consume all the touch event
    }

    public void setHeadSwitch(boolean headSwitch) {
        this.headSwitch = headSwitch;
    }

    public void setNowSaveY(int nowSaveY) {
        this.nowSaveY = nowSaveY;
    }

    public void setOnStartTaskListener(ISlideView.OnStartTaskListener onStartTaskListener) {
        this.onStartTaskListener = onStartTaskListener;
    }

    @Override
    public void startFootTask(Object... objects) {

    }

    /**
     * 调用此方法执行刷新动画
     */
    @Override
    public void startHeadTask(Object... objects) {
        if (headHolder != null) {
            headHolder.startHeadFresh();
        }
        // A distance of headerHeight makes the padding 0, so the header stays at natural height
        // while the task runs.
        headDistance = headerHeight;
        setHeaderPadding();
        headInTask = true;
        if (onStartTaskListener != null) {
            // The listener gets an empty parameter array; the objects passed to this method are
            // not forwarded.
            onStartTaskListener.onStartHeadTask();
        }
    }
}
