/*
 * Adds pull-down and pull-up refresh to a vertical LinearLayout that wraps one scrollable child
 * such as a ListView, GridView, ScrollView or WebView. onInterceptTouchEvent finds that child and,
 * through canScroll, takes over a vertical drag only when the child is already at its top or, for
 * a ListView, at its last item. canScroll also records in slidOritation which end is being pulled.
 * onTouchEvent sends the rest of the gesture to headOntouch or footOntouch, which stretch the
 * header or footer through negative padding and start a task or collapse again on release. Callers
 * end a running task with clearHeader or clearFooter.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.wp.common.ui.activitys.WebActivity;
import com.norneto.yunxiyaoxie.R;

public class SlidLinearLayout extends LinearLayout implements ISlideView {


    private View headerView;//头部view
    private View footerView;//尾部view
    /**
     * Raw y where the foot pull started; -1 or 0 means not yet known, and the next move sets it.
     */
    private int footStartY = -1;
    /**
     * Also overwritten on every intercepted down and move, so a head pull is measured from where
     * interception began.
     */
    private int headStartY;//手指按下时的Y位置
    private int headDistance;//滑动的距离
    private int footDistance = 0;//滑动的距离

    private LayoutInflater inflater;

    private OnStartTaskListener onStartTaskListener;

    private Resources resources;

    private View viewFoot;

    private boolean footInTask = false;//尾部Foot是否提交了任务

    private boolean headInTask = false;//头部是否提交了任务
    /**
     * Off by default, so pull-up does nothing until setFootSwitch(true).
     */
    private boolean footSwitch = false;//尾部刷新开关

    private boolean headSwitch = true;

    //Header
    private int headerHeight;//头部高度
    private int headerHeightLimit;//头部刷新高度
    /**
     * Texts given to the header and footer holders, set through setLoadInfo.
     */
    String headInfo;
    private ViewHolder headHolder;
    //foot
    private int footerHeight;//尾部高度
    private int footerHeightLimit;//尾部刷新高度
    private ViewHolder footHolder;
    String footInfo;

    /**
     * First ListView seen by canScroll; once set, interception and the footer always use it
     * instead of searching the children.
     */
    private ListView listView;

    /**
     * Set by canScroll and read by onTouchEvent to route the gesture.
     */
    private int slidOritation = 0;//0,头部(head), 1,尾部,

    public SlidLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public SlidLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * deltaY is the movement since the previous event, positive downward; returns true when this
     * layout should take the drag from view.
     */
    private boolean canScroll(MotionEvent event, View view, int deltaY) {
        if (view == null) {
            return false;
        }
        boolean istrue = false;
        if (view instanceof GridView) {

            View childView = ((GridView) view).getChildAt(0);
            // A top within 3 pixels of the top padding while position 0 is first visible means the
            // grid shows its beginning; an empty grid counts as top 0.
            int top = childView != null ? childView.getTop() : 0;
            int listScroll = ((GridView) view).getListPaddingTop();
            if (deltaY > 0
                    && Math.abs(top - listScroll) < 3
                    && ((GridView) view).getFirstVisiblePosition() == 0) {//第一项位于顶部
                slidOritation = 0;
                istrue = true;
            }
        } else if (view instanceof ListView) {
            // Cached for later gestures and for attaching the footer.
            listView = (ListView) view;
            int count = listView.getCount();
            int scrollY = listView.getLastVisiblePosition();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int listScroll = listView.getListPaddingTop();
            int top = 0;
            if (count > 0) {
                top = listView.getChildAt(0).getTop();
            }
            if (deltaY > 0
                    && Math.abs(top - listScroll) < 3
                    && firstVisiblePosition == 0) {//第一项位于顶部
                slidOritation = 0;
                istrue = true;
            } else if (deltaY < 0 && count > 0 && scrollY >= count - 1) {
                slidOritation = 1;
                istrue = true;
            }
        } else if (view instanceof ScrollView) {
            if (deltaY > 0 && ((ScrollView) view).getScrollY() == 0) {
                slidOritation = 0;
                istrue = true;
            }
        } else if (view instanceof LinearLayout) {
            // Any downward drag is taken for a plain LinearLayout; slidOritation keeps its
            // previous value here and in the WebView branch.
            istrue = deltaY > 0;
        } else if (view instanceof WebView) {
            WebView wView = (WebView) view;
            // Runs the page script; the downward pull is then taken only if the page is scrolled
            // to 0 and WebActivity.IS_TOP is set.
            wView.loadUrl("javascript:window.bridge.isTop(ifScroll());");

            if (deltaY > 0 && wView.getScrollY() == 0) {
                istrue = WebActivity.IS_TOP;
            }
        }

        return istrue;
    }

    /**
     * 清理初始化数据
     */
    private void clearFooterFlags() {
        footDistance = 0;
        footStartY = -1;
        footInTask = false;
    }

    /**
     * 清楚数据 恢复到初始化状态
     */
    private void clearHeaderFlags() {
        headDistance = 0;
        // -1 makes headOntouch ignore moves until a new start point is recorded.
        headStartY = -1;
        headInTask = false;
    }

    /**
     * 尾部触摸
     */
    private boolean footOntouch(MotionEvent event) {
        boolean flag = false;
        // Acts only when pull-up is enabled and no foot task is running.
        if (!footInTask && footSwitch) {//如果尾部可以滑动
            int touchY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    footStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (footDistance >= footerHeightLimit) {//有效拖动
                        startFootTask();
                    } else {//无效拖动
                        clearFooter();
                    }
                    if (listView != null) {
                        listView.setSelection(listView.getBottom());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // When the gesture was intercepted part way, ACTION_DOWN went to the child, so
                    // the start point comes from the first move this view sees.
                    if (footStartY <= 0) {
                        footStartY = (int) event.getRawY();
                    }
                    // Upward travel counts as positive and, as for the header, is clamped to the
                    // limit by moving the start point.
                    footDistance = footStartY - touchY;
                    if (footDistance >= footerHeightLimit) {
                        footDistance = footerHeightLimit;
                        footStartY = touchY + footDistance;
                    }
                    setFooterPadding();
                    if (listView != null) {
                        listView.setSelection(listView.getBottom());
                    }
                    break;
            }
        }
        // flag is never set in this method, so foot events are reported as not consumed.
        return flag;
    }

    /**
     * 头部触摸
     */
    private boolean headOntouch(MotionEvent event) {
        boolean flag = false;
        // In this branch ACTION_DOWN is always consumed so the move and up events follow; other
        // events are consumed only while the header is pulled open.
        if (!headInTask && isHeadSwitch()) {//头部未在刷新且已开启刷新功能
            flag = true;
            int touchY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    headStartY = touchY;
                    return flag;
                case MotionEvent.ACTION_UP:
                    if (headDistance >= headerHeightLimit) {//有效滑动
                        startHeadTask();
                    } else {//无效滑动
                        clearHeader();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Skips moves after clearHeaderFlags until onInterceptTouchEvent or
                    // ACTION_DOWN records a new start point.
                    if (headStartY != -1) {
                        headDistance = touchY - headStartY;
                        if (headDistance >= headerHeightLimit) {
                            headDistance = headerHeightLimit;
                            headStartY = touchY - headDistance;
                        }
                        setHeaderPadding();
                    }
                    break;
            }
            if (headDistance <= 0) {//未下拉时不消费事件
                flag = false;
            }
        }
        return flag;
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        headerHeight = (int) resources.getDimension(R.dimen.list_loading);
        // A head pull must reach twice the header height; the footer below uses the same size and
        // limit.
        headerHeightLimit = headerHeight * 2;
        headerView = inflater.inflate(R.layout.xb_slidlist_header, null);
        if (headerView != null) {
            View headviewLoad = headerView.findViewById(R.id.loadingHead);
            View iconHead = headerView.findViewById(R.id.imagHead);
            TextView txtHead = (TextView) headerView.findViewById(R.id.textInfoHead);
            if (iconHead != null) {
                headHolder = new ViewHolder();
                headHolder.setImageView(iconHead);
                headHolder.setTextView(txtHead);
            }
            if (headviewLoad != null) {
                headviewLoad.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, headerHeight));
            }
            setHeaderPadding();
            // Added as the first child, which is why the child search in onInterceptTouchEvent
            // starts at index 1.
            addView(headerView, 0);
        }
        //foot
        footerHeight = headerHeight;
        footerHeightLimit = 2 * footerHeight;
        // Only inflated here; onTouchEvent attaches it to the ListView.
        footerView = inflater.inflate(R.layout.xb_slidlist_footer, null);
        if (footerView != null) {
            viewFoot = footerView.findViewById(R.id.loadingFT);
            footHolder = new ViewHolder();
            ImageView iconHead = (ImageView) footerView.findViewById(R.id.imagFoot);
            TextView txtHead = (TextView) footerView.findViewById(R.id.textInfoFoot);
            footHolder.setImageView(iconHead);
            footHolder.setTextView(txtHead);
            if (viewFoot != null) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
                viewFoot.setLayoutParams(layoutParams);
            }
        }
        // Both fields are still null at this point, so the holders receive null until setLoadInfo
        // is called again.
        setLoadInfo(headInfo, footInfo);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void setFooterPadding() {
        // Same arithmetic as setHeaderPadding, using footDistance and footerHeight.
        int topDistance = (footDistance == 0) ? 5 : 0;
        topDistance += (footerHeight - footDistance) / 2;
        footerView.setPadding(0, -topDistance, 0, -topDistance);
    }

    /**
     * 表示从上往下滑,因为只可下拉,topDistance距离随着height值的增加而减小
     */
    private void setHeaderPadding() {
        // Example with headerHeight 60: no pull gives 5 + 30 = 35 and hides the header. A 60 pull
        // gives 0, the natural height, and the 120 limit gives -30, i.e. 30 pixels of extra
        // padding above and below.
        int topDistance = (headDistance == 0) ? 5 : 0;
        topDistance += (headerHeight - headDistance) / 2;
        if (headerView != null) {
            headerView.setPadding(0, -topDistance, 0, -topDistance);
        }
    }

    /**
     * 在下拉listView触发时,调用此方法数据刷新
     */
    @Override
    public void startHeadTask(Object... obects) {
        if (headHolder != null) {
            headHolder.startHeadFresh();
        }
        // Pins the header at natural height while the task runs; pulls are ignored until
        // clearHeader resets headInTask.
        headDistance = headerHeight;
        setHeaderPadding();
        headInTask = true;
        if (onStartTaskListener != null) {
            // The objects given here are passed on to the listener as they are.
            onStartTaskListener.onStartHeadTask(obects);
        }
    }

    /**
     * 在上滑listView触发时,调用此方法数据刷新
     */
    @Override
    public void startFootTask(Object... obects) {
        if (footHolder != null) {
            footHolder.startFootFresh();
        }
        // Pins the footer at natural height while the task runs; pulls are ignored until
        // clearFooter resets footInTask.
        footDistance = footerHeight;
        setFooterPadding();
        footInTask = true;
        if (onStartTaskListener != null) {
            onStartTaskListener.onStartFootTask(obects);
        }
    }

    //刷新任务结束时，调用此方法
    @Override
    public void clearFooter() {
        // Flags are reset before the padding is recomputed, so the zero distance collapses the
        // footer to its hidden size.
        clearFooterFlags();
        if (footHolder != null) {
            footHolder.stopFootFresh();
        }
        setFooterPadding();
    }

    //刷新任务结束时，调用此方法
    @Override
    public void clearHeader() {
        clearHeaderFlags();
        if (headHolder != null) {
            headHolder.stopHeadFresh();
        }
        setHeaderPadding();
    }

    public OnStartTaskListener getOnStartTaskListener() {
        return onStartTaskListener;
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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View view = null;
        // Without a cached ListView, picks the first visible WebView, ScrollView, ListView or
        // GridView after the header; if none matches, view holds the last child checked.
        if (listView != null) {
            view = listView;
        } else {
            int count = getChildCount();
            if (count > 1) {
                for (int i = 1; i < count; i++) {
                    view = getChildAt(i);
                    if (view.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    if (view instanceof WebView) {
                        ((WebView) view).loadUrl("javascript:window.bridge.isTop(ifScroll());");
                        break;
                    }
                    if (view instanceof ScrollView || view instanceof ListView
                            || view instanceof GridView) {
                        break;
                    }
                }

            }
        }
        boolean flag = false;// 是否需要拦截触摸事件
        int action = event.getAction();
        int temY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each move stores the current y, so deltaY is the movement of a single step and
                // the 6-pixel threshold applies per event, not to the whole drag.
                headStartY = temY;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = temY - headStartY;
                headStartY = temY;
                if (Math.abs(deltaY) > 6 && canScroll(event, view, deltaY)) {
                    flag = true;
                }
                break;
        }
        // ACTION_DOWN is never intercepted, so it always reaches the child first.
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;

        // The footer is attached on the first touch that reaches this view, only if the list has
        // no footer yet, and is added as not selectable.
        if (listView != null
                && listView.getFooterViewsCount() == 0) {//当listView的尾部为0
            listView.addFooterView(footerView, null, false);
        }
        if (slidOritation == 0) {
            flag = headOntouch(event);
        } else if (slidOritation == 1) {
            flag = footOntouch(event);
        }

        return flag;

    }

    /**
     * 设置footer是否触发刷新任务
     */
    public void setFootSwitch(boolean footSwitch) {
        this.footSwitch = footSwitch;
    }

    /**
     * 设置header是否触发刷新任务.允许用户多次执行刷新任务开启,运行中建议关闭
     */
    public void setHeadSwitch(boolean headSwitch) {
        this.headSwitch = headSwitch;
    }

    /**
     * Stores the texts and pushes them to whichever holders exist.
     */
    public void setLoadInfo(String headInfo, String footInfo) {
        this.headInfo = headInfo;
        this.footInfo = footInfo;
        if (headHolder != null) {
            headHolder.setHeadInfo(headInfo);
        }
        if (footHolder != null) {
            footHolder.setFootInfo(footInfo);
        }
    }

    /**
     * 设置刷新任务开始后执行的逻辑,接口实例里
     */
    public void setOnStartTaskListener(
            OnStartTaskListener onStartTaskListener) {
        this.onStartTaskListener = onStartTaskListener;
    }

}
