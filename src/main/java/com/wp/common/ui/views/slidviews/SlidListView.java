/*
 * A ListView with pull-down refresh at its top and pull-up loading at its end. Both are drawn by
 * views it inflates and adds as a non-selectable header and footer. onTouchEvent first lets the
 * list scroll normally, then passes each event to headOntouch while the first position is visible
 * and to footOntouch while the last is, and these grow the header or footer with the drag.
 * Releasing past twice the loading height calls startHeadTask or startFootTask, which hold the
 * view at its loading size, start the ViewHolder animation and notify OnStartTaskListener. Touch
 * handling for that end stays off until the owner calls clearHeader or clearFooter, and a scroll
 * listener pauses SyncBitmap work while the list moves.
 */
package com.wp.common.ui.views.slidviews;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.net.core.async.SyncBitmap;
import com.norneto.yunxiyaoxie.R;

public class SlidListView extends ListView implements ISlideView{
    private View headerView;
    private View footerView;
    private ViewHolder headHolder;
    private ViewHolder footHolder;
    /**
     * Drag clamp for the footer, set in init to twice footerHeight; releasing at or beyond it
     * starts the foot task.
     */
    private int footerHeightLimit;
    private int headerHeightLimit;
    /**
     * Both heights are overwritten in init by the list_loading dimension, so these 40px defaults
     * are not what the padding math uses.
     */
    private int headerHeight = 40;//仅距离 单位像素
    private int footerHeight = 40;
    int headNum = 0;
    private LayoutInflater inflater;
    private Resources resources;
    private BaseAdapter mBaseAdapter;
    private int totalCount;
    private int lastVisiblePosisiton;
    private int firstVisiblePosition = 0;
    private GestureDetector detector;
    /**
     * Current pull-down height in pixels, at most headerHeightLimit after a move. headStartY is
     * the raw Y it is measured from, -1 when unset, and headInTask stays true from startHeadTask
     * until clearHeader.
     */
    private int headDistance = 0;
    private int headStartY = -1;
    private boolean headInTask = false;
    private boolean headSwitch = true;// true 控制上刷新功能开启

    /**
     * Footer counterparts of the head fields, with the distance measured upward, start minus
     * current.
     */
    private int footDistance = 0;
    private int footStartY = -1;
    private boolean footInTask = false;
    private boolean footSwitch = true;// true 控制下刷新功能开启

    /**
     * Optional; when set, the scroll listener calls pauseWork(true) during touch scrolling and
     * fling and pauseWork(false) once the list is idle.
     */
    SyncBitmap syncBitmap = null;

    /**
     * 列表滚动简监听
     */
    private OnScrollListener onScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (syncBitmap != null) {
                    syncBitmap.pauseWork(false);
                }
                break;
            // 滚动时
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (syncBitmap != null) {
                    syncBitmap.pauseWork(true);
                }
                break;
            // 是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
            case OnScrollListener.SCROLL_STATE_FLING:
                if (syncBitmap != null) {
                    syncBitmap.pauseWork(true);
                }
                break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

        }
    };
    /**
     * Receives onStartHeadTask and onStartFootTask; while null, tasks only change the views.
     */
    private OnStartTaskListener onStartTaskListener = null;

    public SlidListView(Context context) {
        super(context);
        init(context);
    }

    public SlidListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void clearFooterFlags() {
        footDistance = 0;
        footStartY = -1;
        footInTask = false;
    }

    private void clearHeaderFlags() {
        headDistance = 0;
        headStartY = -1;
        headInTask = false;
    }

    /**
     * 处理尾部事件
     * 
     * @param event
     * @return
     */
    private boolean footOntouch(MotionEvent event) {
        // Ignored while a foot task runs or the feature is switched off; the result is always
        // false and onTouchEvent does not use it.
        if (!footInTask && footSwitch) {
            int currentY = (int) event.getRawY();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                footStartY = (int) event.getRawY();

                break;

            case MotionEvent.ACTION_UP:
                if (footDistance >= footerHeightLimit) {
                    startFootTask();
                } else {
                    clearFooter();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // After clearFooterFlags the anchor is -1, so a gesture whose DOWN arrived before
                // the end was visible anchors at its first move and starts from zero distance.
                if (footStartY <= 0) {
                    footStartY = (int) event.getRawY();

                }
                // Upward drags give positive distance, and the clamp re-anchors the start so
                // reversing direction shrinks the footer at once. With limit 80, start 500 and
                // current 400, distance 100 is cut to 80 and start becomes 480, so a move back to
                // 410 gives 70.
                footDistance = footStartY - currentY;

                if (footDistance >= footerHeightLimit) {
                    footDistance = footerHeightLimit;
                    footStartY = currentY + footDistance;
                }
                setFooterPadding();
                setSelection(this.getBottom());
                break;
            default:
                break;
            }
        }
        return false;
    }

    /**
     * 处理头部事件
     * 
     * @param event
     * @return
     */
    private boolean headOntouch(MotionEvent event) {
        // Returns true while the header is pulled open or on a release after a pull, which tells
        // onTouchEvent to skip footer handling for that same event.
        if (!headInTask && headSwitch) {
            int currentY = (int) event.getRawY();

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                headStartY = (int) event.getRawY();

                break;

            case MotionEvent.ACTION_UP:

                // Captured before startHeadTask or clearHeader reset headDistance.
                boolean pulled = headDistance > 0;
                if (headDistance >= headerHeightLimit) {
                    startHeadTask();
                } else {
                    clearHeader();
                }
                return pulled;
            case MotionEvent.ACTION_MOVE:

                if (headStartY <= 0) {
                    headStartY = (int) event.getRawY();

                }
                // Downward drags give positive distance, clamped and re-anchored like the footer;
                // negative values are kept and make setHeaderPadding hide the header.
                headDistance = currentY - headStartY;

                if (headDistance >= headerHeightLimit) {
                    headDistance = headerHeightLimit;
                    headStartY = currentY - headDistance;
                }
                setHeaderPadding();
                if (headDistance > 0) {
                    return true;
                }
                break;
            default:
                break;
            }

        }
        return false;
    }

    /**
     * 初始化部分信息
     * 
     * @param context
     */
    private void init(Context context) {
        // Header and footer share one loading height from the list_loading dimension, and each
        // trigger limit is twice that; for example, a 40px loading height needs an 80px pull.
        resources = context.getResources();
        headerHeight = (int) resources.getDimension(R.dimen.list_loading);
        headerHeightLimit = headerHeight * 2;
        footerHeight = headerHeight;
        footerHeightLimit = footerHeight * 2;
        inflater = LayoutInflater.from(context);

        headerView = inflater.inflate(R.layout.xb_slidlist_header, null);
        View headFresh = headerView.findViewById(R.id.loadingHead);
        View freshView = headerView.findViewById(R.id.imagHead);
        TextView textView = (TextView) headerView
                .findViewById(R.id.textInfoHead);
        headHolder = new ViewHolder();
        headHolder.setImageView(freshView);
        headHolder.setTextView(textView);
        // Fixes the loading row to exactly headerHeight so the padding math in setHeaderPadding
        // can collapse or expose it precisely.
        headFresh.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight));
        // Added as non-selectable items with no data, so header and footer occupy the first and
        // last list positions that onTouchEvent checks.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.xb_slidlist_footer, null);
        View footFresh = footerView.findViewById(R.id.loadingFT);
        footHolder = new ViewHolder();
        ImageView footView = (ImageView) footerView
                .findViewById(R.id.imagFoot);
        TextView textView1 = (TextView) footerView
                .findViewById(R.id.textInfoFoot);
        footHolder.setImageView(footView);
        footHolder.setTextView(textView1);
        footFresh.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, footerHeight));
        addFooterView(footerView, null, false);

        setOnScrollListener(onScrollListener);
        /**
         * 默认恢复原样
         */
        setHeaderPadding();
        // Together with the call before it, collapses header and footer while both distances are
        // still 0.
        setFooterPadding();
        /**
         * 去边界头部分割线
         */
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
    }

    /**
     * Negative vertical padding of half the unshown height trims the footer. With height 40 and
     * distance 0, padding is 20+5, so -25 top and bottom covers the 40px row. At distance 40
     * padding is 0 and the row shows in full. At 80 it is -20, giving 20px of extra space on each
     * side.
     */
    private void setFooterPadding() {
        int padding = (footerHeight - footDistance) / 2;
        if (footDistance == 0) {
            padding += 5;
        }
        footerView.setPadding(0, -padding, 0, -padding);
    }

    /**
     * At zero or negative distance the header gets negative padding (25 for a 40px height at
     * distance 0) and is GONE. Above zero it is visible with padding 0, and new AbsListView layout
     * params set its height to headDistance, so it grows exactly with the drag.
     */
    private void setHeaderPadding() {
        int padding = 0;
        if (headDistance <= 0) {
            padding = (headerHeight - headDistance) / 2;
            padding += 5;
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        headerView.setPadding(0, -padding, 0, -padding);
        LayoutParams params = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, headDistance);
        headerView.setLayoutParams(params);
        headerView.requestLayout();
    }

    /**
     * Ends a foot task or a short pull: resets flags, restores the idle footer label and animation
     * frame, and collapses the footer. footOntouch calls it on a short release; otherwise the
     * owner calls it when loading finishes.
     */
    @Override
    public void clearFooter() {
        clearFooterFlags();
        if (footHolder != null) {
            footHolder.stopFootFresh();
        }
        setFooterPadding();
    }

    @Override
    public void clearHeader() {
        clearHeaderFlags();
        if (headHolder != null) {
            headHolder.stopHeadFresh();
        }
        setHeaderPadding();
    }

    public GestureDetector getDetector() {
        return detector;
    }

    /**
     * @return the onStartTaskListener
     */
    public OnStartTaskListener getOnStartTaskListener() {
        return onStartTaskListener;
    }

    public SyncBitmap getSyncBitmap() {
        return syncBitmap;
    }

    public BaseAdapter getmBaseAdapter() {
        return mBaseAdapter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.wp.common.ui.views.slidviews.ISlideView#isFootInTask()
     */
    @Override
    public boolean isFootInTask() {
        return footInTask;
    }

    public boolean isFootSwitch() {
        return footSwitch;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.wp.common.ui.views.slidviews.ISlideView#isHeadInTask()
     */
    @Override
    public boolean isHeadInTask() {
        return headInTask;
    }

    public boolean isHeadSwitch() {
        return headSwitch;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The list scrolls normally first; pull handling only resizes header or footer and the
        // super result is returned unchanged.
        boolean result = super.onTouchEvent(event);
        /**
         * 根据条件，将ontouch事件转到对应的处理方法去
         */
        lastVisiblePosisiton = getLastVisiblePosition();
        firstVisiblePosition = getFirstVisiblePosition();
        totalCount = getCount();
        boolean headHandled = false;
        // Position 0 is the header view, so the head handler runs only while the top of the list
        // is on screen.
        if (firstVisiblePosition == 0) {
            headHandled = headOntouch(event);
        }
        // Footer handling needs the last position, the footer, to be visible and is skipped when
        // the head handler took the event, so one drag cannot resize both ends.
        if (!headHandled && totalCount > 0 && lastVisiblePosisiton >= totalCount - 1) {
            footOntouch(event);
        }
        // The optional detector sees every event, including the ones used for pulling.
        if (detector != null) {
            detector.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that is not a BaseAdapter leaves the previously stored mBaseAdapter in place.
        if (adapter instanceof BaseAdapter) {
            setmBaseAdapter((BaseAdapter) adapter);
        }
    }

    public void setDetector(GestureDetector detector) {
        this.detector = detector;
    }

    /**
     * 设置
     * 
     * @param footSwitch
     *            为真时让启用下刷新功能，反之禁用 默认为开启状态
     */
    public void setFootSwitch(boolean footSwitch) {
        this.footSwitch = footSwitch;
    }

    /**
     * 设置
     * 
     * @param headSwitch
     *            为真时让启用上刷新功能，反之禁用 默认为开启状态
     */
    public void setHeadSwitch(boolean headSwitch) {
        this.headSwitch = headSwitch;
    }

    /**
     * @param onStartTaskListener
     *            the onStartTaskListener to set
     */
    public void setOnStartTaskListener(OnStartTaskListener onStartTaskListener) {
        this.onStartTaskListener = onStartTaskListener;
    }

    public void setSyncBitmap(SyncBitmap syncBitmap) {
        this.syncBitmap = syncBitmap;
    }

    public void setmBaseAdapter(BaseAdapter mBaseAdapter) {
        this.mBaseAdapter = mBaseAdapter;
    }

    @Override
    public void startFootTask(Object... params) {

        if (footHolder != null) {
            footHolder.startFootFresh();
        }
        // A distance equal to footerHeight makes setFooterPadding use padding 0, holding the
        // footer at its loading height; footInTask then blocks footOntouch until clearFooter.
        footDistance = footerHeight;
        setFooterPadding();
        setSelection(this.getBottom());
        footInTask = true;
        // Tasks started by a touch release pass no params, so the listener gets an empty array.
        if (onStartTaskListener != null) {
            onStartTaskListener.onStartFootTask(params);
        }
    }

    @Override
    public void startHeadTask(Object... params) {

        if (headHolder != null) {
            headHolder.startHeadFresh();
        }
        // Holds the header open and visible at exactly its loading height until clearHeader.
        headDistance = headerHeight;
        setHeaderPadding();
        headInTask = true;
        if (onStartTaskListener != null) {
            onStartTaskListener.onStartHeadTask(params);
        }
    }

}
