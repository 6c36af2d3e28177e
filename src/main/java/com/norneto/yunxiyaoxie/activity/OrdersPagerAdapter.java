/*
 * Fragment pager for the orders screen, with one OrdersFragment for each entry in the activity's
 * tabIds. getItem creates each fragment once, gives pages 0 to 3 a state type string equal to
 * their position, and keeps the fragment in a position-keyed map. clearIdleLists walks that map to
 * reset refresh indicators on lists that are not busy.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.fragment.OrdersFragment;

import java.util.HashMap;

class OrdersPagerAdapter extends FragmentStatePagerAdapter {
    final YXOrdersActivity activity;
    /**
     * Position-to-fragment cache; after the first call, getItem returns the cached fragment
     * instead of building a new one.
     */
    private HashMap<Integer, OrdersFragment> fragments = new HashMap<Integer, OrdersFragment>();

    public OrdersPagerAdapter(YXOrdersActivity activity, FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
    }

    public void clearIdleLists() {
        OrdersFragment fragment;
        SlidListView slidListView;
        for (Integer integer : getFragments().keySet()) {
            fragment = getFragments().get(integer);
            if (fragment != null) {
                slidListView = fragment.getListView();
                if (slidListView != null) {
                    // A list still running its head or foot task keeps that indicator, and only
                    // idle ends are cleared; fragments that have no list yet are skipped.
                    if (!slidListView.isHeadInTask()) {
                        slidListView.clearHeader();
                    }
                    if (!slidListView.isFootInTask()) {
                        slidListView.clearFooter();
                    }
                }
            }
        }
    }

    public HashMap<Integer, OrdersFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return activity.tabIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        OrdersFragment fragment = getFragments().get(position);
        if (fragment == null) {
            fragment = new OrdersFragment();
            // Example: position 2 gets state type "2"; for position 4 or higher, setStateType is
            // not called.
            switch (position) {
                case 0:
                    fragment.setStateType("0");
                    break;
                case 1:
                    fragment.setStateType("1");
                    break;
                case 2:
                    fragment.setStateType("2");
                    break;
                case 3:
                    fragment.setStateType("3");
                    break;
            }
            getFragments().put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        View remove = view.findViewWithTag(position);
        if (remove != null) {
            ((ViewPager) view).removeView(remove);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
}
