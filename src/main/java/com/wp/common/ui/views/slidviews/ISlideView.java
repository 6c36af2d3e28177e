/*
 * Contract for views with pull-to-refresh ends. The start methods begin a head or foot refresh,
 * the clear methods end it, and the isInTask queries report whether one is still running.
 */
package com.wp.common.ui.views.slidviews;

public interface ISlideView {

    /**
     * 在下拉listView触发时,调用此方法数据刷新
     */
    public void startHeadTask(Object... obects); /* slide head to refresh */

    /**
     * 在上滑listView触发时,调用此方法数据刷新
     */
    public void startFootTask(Object... obects); /* slide foot to refresh */


    /**
     * 该方法被调用时，表示任务完成，隐藏listView头部和尾部。
     */
    public void clearHeader();

    public void clearFooter();


    /**
     * 当前header是否在执行刷新任务
     */
    public boolean isHeadInTask();

    /**
     * 当前Foot是否在执行刷新任务
     */
    public boolean isFootInTask();

    /**
     * Implemented by the owner to load data once a head or foot refresh has started.
     */
    public interface OnStartTaskListener {
        /**
         * 设置刷新任务开始后执行的逻辑
         */
        public void onStartHeadTask(Object... params);

        public void onStartFootTask(Object... params);

    }

}
