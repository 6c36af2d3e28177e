/*
 * A RelativeLayout that adds pull-down refresh and pull-up loading around a scrollable child.
 * onInterceptTouchEvent measures each vertical move step, and canScroll takes over the gesture
 * only when the child is already at its top for a pull down, or for a ListView at its end for a
 * pull up, recording the direction in slidOritation. onTouchEvent then routes events to
 * headOntouch or footOntouch. These resize either a header found among this layout's children by
 * id, or a footer inflated here and attached to the child ListView on first touch. A release past
 * twice the loading height starts a task and notifies OnStartTaskListener, clearHeader or
 * clearFooter must be called to re-enable that end, and OnPaddingChange hears every header height
 * change.
 */
package com.wp.common.ui.views.slidviews;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wp.common.ui.activitys.WebActivity;
import com.norneto.yunxiyaoxie.R;

public class SlidRelativeLayout extends RelativeLayout implements ISlideView {
    private int height;
    private int width;

    private int footStartY = -1;

    private View headerView;
    /**
     * Shared between two steps. onInterceptTouchEvent stores the last raw Y here to measure steps.
     * headOntouch then measures the pull from that value, because after interception the DOWN
     * event has already gone to the child.
     */
    private int headStartY;
    private View footerView;
    private View viewFoot;
    private Resources resources;
    private LayoutInflater inflater;
    private int headerHeight;
    private int footerHeight;
    private ViewHolder headHolder;
    private ViewHolder footHolder;
    private int footerHeightLimit;
    private int headerHeightLimit;
    /**
     * Set only by canScroll and kept across gestures until canScroll sets another value.
     */
    private int slidOritation = 0;// 0 向下移动 1向上移动
    private int footDistance = 0;
    private boolean footInTask = false;
    /**
     * Footer loading is off by default here, unlike in SlidListView.
     */
    private boolean footSwitch = false;// true 控制下刷新功能开启

    private boolean headInTask = false;
    private boolean headSwitch = true;// true 控制上刷新功能开启

    private int headDistance = 0;
    /**
     * Told the new header height each time setHeaderPadding changes it.
     */
    private OnPaddingChange onPaddingChange;

    private OnStartTaskListener onStartTaskListener;

    /**
     * Cached by canScroll the first time it sees a ListView; from then on it is the only intercept
     * target and the list the footer is attached to.
     */
    private ListView listView;

    public SlidRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public SlidRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 判断某个view是否可以滑动
     * 
     * @param event
     * @param view
     * @param distance
     * @return
     */
    private boolean canScroll(final MotionEvent event, View view, int distance) {
        // Returns true when this layout should take the gesture; distance is the latest step,
        // positive when the finger moves down. A first child within 3px of the top padding counts
        // as being at the top.
        if (view != null) {
            if (view instanceof GridView) {
                View childAt = ((GridView) view).getChildAt(0);
                int top = childAt != null ? childAt.getTop() : 0;
                int listPaddingTop = ((GridView) view).getListPaddingTop();
                if (distance > 0) {
                    if (Math.abs(top - listPaddingTop) < 3
                            && ((GridView) view).getFirstVisiblePosition() == 0) {
                        slidOritation = 0;
                        return true;
                    }
                }
            } else if (view instanceof ListView) {
                // Caching here is what makes onInterceptTouchEvent and onTouchEvent use this list
                // for all later gestures.
                listView = (ListView) view;
                int lastVisiblePosition = listView.getLastVisiblePosition();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int childCount = listView.getCount();
                int listPaddingTop = listView.getListPaddingTop();
                int firstChild = 0;
                if (childCount > 0) {
                    View childAt = listView.getChildAt(0);
                    firstChild = childAt.getTop();
                }
                if (distance > 0) {// 向下滚动
                    if (Math.abs(firstChild - listPaddingTop) < 3
                            && firstVisiblePosition == 0) {
                        slidOritation = 0;
                        return true;
                    }
                } else if (distance < 0) {// 向上滚动
                    // A pull up is taken only from a ListView whose last position, including any
                    // added footer, is visible.
                    if (childCount > 0 && lastVisiblePosition >= childCount - 1) {
                        slidOritation = 1;
                        return true;
                    }
                }
            } else if (view instanceof ScrollView) {
                if (distance > 0) {// 向下滚动
                    if (((ScrollView) view).getScrollY() == 0) {
                        slidOritation = 0;
                        return true;
                    }
                }
            } else if (view instanceof LinearLayout) {
                // A LinearLayout child allows a pull down with no position check, and
                // slidOritation keeps its earlier value.
                if (distance > 0) {// 向下滚动
                    return true;
                }
            } else if (view instanceof WebView) {
            	WebView webView = (WebView)view;
            	// Asks the page through a JavaScript call, then returns the static
            	// WebActivity.IS_TOP when the view is scrolled to its top; slidOritation is not
            	// changed for a WebView.
            	webView.loadUrl("javascript:window.jshandler.isTop(ifScroll());");
                    if (distance > 0) {// 向下滚动
                        if (webView.getScrollY() == 0) {
                            return WebActivity.IS_TOP;
                        }
                    }
            }
        }
        return false;
    }

    /**
     * 清理底部标志
     * 
     * 
     */
    private void clearFooterFlags() {
        footDistance = 0;
        footStartY = -1;
        footInTask = false;
    }

    /**
     * 清理头部标志
     * 
     * 
     */
    private void clearHeaderFlags() {
        headDistance = 0;
        headStartY = -1;
        headInTask = false;
    }

    /**
     * 查询头部视图
     * 
     * 
     */
    private void findHeader() {
        // Looks the header up once among this layout's children; while it is not found, every call
        // searches again, and the holder is built only when the image view exists.
        if (headerView == null) {
            headerView = findViewById(R.id.loadingHeadOut);
            if (headerView != null) {
                View loadingHead = headerView.findViewById(R.id.loadingHead);
                View imageView = headerView.findViewById(R.id.imagHead);
                TextView textView = (TextView) headerView
                        .findViewById(R.id.textInfoHead);
                if (imageView != null) {
                    headHolder = new ViewHolder();
                    headHolder.setImageView(imageView);
                    headHolder.setTextView(textView);
                }
                if (loadingHead != null) {
                    // Pins the loading row to headerHeight so a header of that height shows it
                    // exactly.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, headerHeight);
                    loadingHead.setLayoutParams(linearParams);
                }
            }
        }
    }

    /**
     * 底部touch事件继任处理者
     * 
     * @param event
     * @return
     */
    private boolean footOntouch(MotionEvent event) {
        if (!footInTask && footSwitch) {
            int currentY = (int) event.getRawY();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                footStartY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (footStartY <= 0) {
                    footStartY = (int) event.getRawY();
                }
                // Same upward distance, clamp and re-anchoring as SlidListView.footOntouch; with
                // limit 80, start 500 and current 400 the distance becomes 80 and the start 480.
                footDistance = footStartY - currentY;
                if (footDistance >= footerHeightLimit) {
                    footDistance = footerHeightLimit;
                    footStartY = currentY + footDistance;
                }
                setFooterPadding();
                if (listView != null) {
                    listView.setSelection(listView.getBottom());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (footDistance >= footerHeightLimit) {
                    startFootTask();
                } else {
                    clearFooter();
                }

                if (listView != null) {
                    listView.setSelection(listView.getBottom());
                }
                break;
            default:
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isFootInTask() {
        return footInTask;
    }

    public boolean isFootSwitch() {
        return footSwitch;
    }

    @Override
    public boolean isHeadInTask() {
        return headInTask;
    }

    public boolean isHeadSwitch() {
        return headSwitch;
    }

    /**
     * 初始化头部
     * 
     * @param context
     */
    private void init(Context context) {
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        /**
         * 加载头部数据
         */
        headerHeight = (int) resources.getDimension(R.dimen.list_loading);
        headerHeightLimit = headerHeight * 2;
        // Children are added after construction, so this call normally finds no header; onMeasure
        // repeats it once a size is known.
        setHeaderPadding();
        /**
         * 加载底部数据
         */
        footerHeight = headerHeight;
        footerHeightLimit = footerHeight * 2;
        // Inflated but not attached here; onTouchEvent adds it to the cached ListView.
        footerView = inflater.inflate(R.layout.xb_slidlist_footer, null);
        if (footerView != null) {
            viewFoot = footerView.findViewById(R.id.loadingFT);
            footHolder = new ViewHolder();
            ImageView footView = (ImageView) footerView
                    .findViewById(R.id.imagFoot);
            TextView textView1 = (TextView) footerView
                    .findViewById(R.id.textInfoFoot);
            footHolder.setImageView(footView);
            footHolder.setTextView(textView1);
            if (viewFoot != null) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, footerHeight);
                viewFoot.setLayoutParams(linearParams);
            }
        }

        // Turns off the layout's own over-scroll effect so only the pull views react to a drag.
        setOverScrollMode(OVER_SCROLL_NEVER);

    }

    /**
     * Same trimming as the list version: a 40px height at distance 0 gives -25px padding on each
     * side and hides the row, distance 40 gives 0, and distance 80 gives 20px of extra space on
     * each side.
     */
    private void setFooterPadding() {
        int padding = (footerHeight - footDistance) / 2;
        if (footDistance == 0) {
            padding += 5;
        }
        footerView.setPadding(0, -padding, 0, -padding);
    }

    private void setHeaderPadding() {
        findHeader();
        if (headerView != null) {
            // Does nothing when the laid-out height already equals headDistance. The cast requires
            // the header's layout params to be RelativeLayout ones.
            if (headerView.getHeight() != headDistance) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerView
                        .getLayoutParams();
                params.height = headDistance;
                headerView.setLayoutParams(params);
                // At height 0 the header stays in layout as INVISIBLE rather than GONE.
                if (headDistance <= 0) {
                    headerView.setVisibility(View.INVISIBLE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                }
                if (onPaddingChange != null) {
                    onPaddingChange.onPaddingChange(headDistance);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.wp.common.ui.views.slidviews.ISlideView#clearFooter()
     */
    @Override
    public void clearFooter() {
        clearFooterFlags();
        if (footHolder != null) {
            footHolder.stopFootFresh();
        }
        setFooterPadding();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.wp.common.ui.views.slidviews.ISlideView#clearHeader()
     */
    @Override
    public void clearHeader() {
        clearHeaderFlags();
        if (headHolder != null) {
            headHolder.stopHeadFresh();
        }
        setHeaderPadding();
    }

    public OnPaddingChange getOnPaddingChange() {
        return onPaddingChange;
    }

    /**
     * @return the onStartTaskListener
     */
    public OnStartTaskListener getOnStartTaskListener() {
        return onStartTaskListener;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View targetView = null;
        // After canScroll caches a ListView, that list is always the target. Before that, a
        // ListView, GridView, ScrollView or WebView is searched only when there is more than one
        // child, and the last one found wins.
        if (listView != null) {
            targetView = listView;
        } else {
            int childCount = getChildCount();
            if (childCount > 1) {
                for (int i = 0; i < childCount; i++) {
                    View childAt = getChildAt(i);
                    if (childAt instanceof ListView || childAt instanceof GridView
                            || childAt instanceof ScrollView || childAt instanceof WebView) {
                        targetView = childAt;
                    }
                }
            }
        }
        boolean result = false;
        boolean canScroll = false;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only DOWN and MOVE are examined; no other action is intercepted.
            headStartY = (int) ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            int currentY = (int) ev.getRawY();
            // headStartY holds the previous Y, so y is the step since the last event; for example,
            // 300 to 310 gives 10. Steps of 6px or less leave result false, and otherwise
            // canScroll decides, returning false for a null target.
            int y = currentY - headStartY;
            headStartY = currentY;
            if (Math.abs(y) > 6) {
                canScroll = canScroll(ev, targetView, y);
            }
            result = canScroll;
            break;
        default:
            break;
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is forced to the spec sizes; when a nonzero width arrives with a
        // changed size, the header height is applied again, which is where findHeader first sees
        // the inflated children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        if (w > 0) {
            if (height != h || width != w) {
                height = h;
                width = w;
                setHeaderPadding();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Adds the footer to the cached list once, on the first touch after canScroll found the
        // list; a list that already has any footer is left alone.
        if (listView != null && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView, null, false);
        }
        // Direction chosen by the last successful canScroll; returning true keeps the rest of the
        // gesture coming here.
        if (slidOritation == 0) {
            result = headOntouch(event);
        } else if (slidOritation == 1) {
            result = footOntouch(event) || result;
        }
        return result;
    }

    /**
     * 设置底部的刷新功能
     * 
     * @param footSwitch
     *            为真时让启用下刷新功能，反之禁用 默认为关闭状态
     */
    public void setFootSwitch(boolean footSwitch) {
        this.footSwitch = footSwitch;
    }

    /**
     * 设置头部的刷新功能
     * 
     * @param headSwitch
     *            为真时让启用上刷新功能，反之禁用 默认为开启状态
     */
    public void setHeadSwitch(boolean headSwitch) {
        this.headSwitch = headSwitch;
    }

    public void setOnPaddingChange(OnPaddingChange onPaddingChange) {
        this.onPaddingChange = onPaddingChange;
    }

    /**
     * @param onStartTaskListener
     *            the onStartTaskListener to set
     */
    public void setOnStartTaskListener(OnStartTaskListener onStartTaskListener) {
        this.onStartTaskListener = onStartTaskListener;
    }

    @Override
    public void startFootTask(Object... params) {
        if (footHolder != null) {
            footHolder.startFootFresh();
        }
        // A distance equal to footerHeight gives padding 0, holding the footer at its loading
        // height; footInTask then blocks footOntouch until clearFooter.
        footDistance = footerHeight;
        setFooterPadding();
        footInTask = true;
        if (onStartTaskListener != null) {
            onStartTaskListener.onStartFootTask(params);
        }
    }

    @Override
    public void startHeadTask(Object... params) {
        if (headHolder != null) {
            headHolder.startHeadFresh();
        }
        // Sets the header to exactly its loading height, and setHeaderPadding reports it to
        // OnPaddingChange.
        headDistance = headerHeight;
        setHeaderPadding();
        headInTask = true;
        if (onStartTaskListener != null) {
            onStartTaskListener.onStartHeadTask(params);
        }
    }

    /**
     * 头部touch事件处理
     * 
     * @param event
     * @return
     */
    private boolean headOntouch(MotionEvent event) {
        // Unlike the list version, a negative pull is clamped to 0, DOWN always returns true to
        // receive the rest of the gesture, and moves are ignored while headStartY is -1 after
        // clearHeader until a new DOWN or intercept sets it.
        if (!headInTask && isHeadSwitch()) {
            int currentY = (int) event.getRawY();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                headStartY = currentY;
                return true;

            case MotionEvent.ACTION_UP:
                if (headDistance >= headerHeightLimit) {
                    startHeadTask();
                } else {
                    clearHeader();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (headStartY != -1) {
                    headDistance = currentY - headStartY;
                    if (headDistance < 0) {
                        headDistance = 0;
                    }
                    if (headDistance >= headerHeightLimit) {
                        headDistance = headerHeightLimit;
                        headStartY = currentY - headDistance;
                    }
                    setHeaderPadding();
                }
                break;
            default:
                break;
            }
            // Keeps claiming events while the header is open, including the move that opened it.
            if (headDistance > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the header height in pixels from setHeaderPadding, 0 when collapsed.
     */
    public interface OnPaddingChange {
        public void onPaddingChange(int padding);
    }
}
