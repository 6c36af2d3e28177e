/*
 * Supplies one page for each delivery bean in the pager's dataList. Each page is the decor view of
 * a YXOrderLogistics activity, started through the pager's activityManager with the bean as
 * INTENT_DATA. Views, and the SlidListView inside each one, are cached by position, so a page is
 * built once and reused.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;

import java.util.HashMap;

class LogisticPagerAdapter extends PagerAdapter {
    final YXOrderLogisticPager pager;
    /**
     * Maps page index to its built view; nothing in this class removes entries, so a page's view
     * is kept after it is swiped away.
     */
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    /**
     * Maps page index to the SlidListView found by R.id.slidViewId in that page; clearIdleLists
     * reads it.
     */
    private HashMap<Integer, SlidListView> listViews = new HashMap<Integer, SlidListView>();
    private LayoutInflater inflater;
    private Context context;

    public LogisticPagerAdapter(YXOrderLogisticPager pager, Context context) {
        this.pager = pager;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the refresh header and footer on each cached list, except where that list is still
     * running its own head or foot task, so a running load keeps its indicator.
     */
    public void clearIdleLists() {
        SlidListView slidListView;
        for (Integer integer : listViews.keySet()) {
            slidListView = listViews.get(integer);
            if (!slidListView.isHeadInTask()) {
                slidListView.clearHeader();
            }
            if (!slidListView.isFootInTask()) {
                slidListView.clearFooter();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return pager.dataList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        YXOrderDiliverBean orderDiliverBean = pager.dataList.get(position);
        View view = null;
        view = viewCache.get(position);
        if (view == null) {
            // each page hosts the window of an embedded YXOrderLogistics activity
            Intent intent = new Intent();
            intent.setClass(context, YXOrderLogistics.class);
            intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
            intent.putExtra("INTENT_DATA", orderDiliverBean);
            // The activity id is the position as text; for example, page 2 is started under id
            // "2".
            view = pager.activityManager.startActivity(String.valueOf(position), intent).getDecorView();
            SlidListView listView = (SlidListView) view.findViewById(R.id.slidViewId);
            listViews.put(position, listView);
            viewCache.put(position, view);
        }
        ((ViewPager) container).removeView(view);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        View remove = view.findViewWithTag(position);
        if (remove != null) {
            ((ViewPager) view).removeView(remove);
        }
    }
}
