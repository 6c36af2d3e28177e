/*
 * Pager adapter whose pages are the decor views of tab activities hosted by FrameActivity's
 * LocalActivityManager. getPageView starts each tab's activity once, records it in activityMap and
 * caches its view and any slide view inside it. instantiateItem reuses those cached views, and
 * clearUnusedSlides resets the slide views.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.norneto.yunxiyaoxie.R;

class FramePagerAdapter extends PagerAdapter {
    final FrameActivity activity;
    private SparseArray<View> pageViews = new SparseArray<View>();
    private SparseArray<ISlideView> slideViews = new SparseArray<ISlideView>();

    public FramePagerAdapter(FrameActivity activityx, Context context) {
        activity = activityx;
    }

    /**
     * Builds a page only on its first request; later calls return the cached view, so each tab
     * activity is started once per adapter.
     */
    private View getPageView(int pos) {
        View v = pageViews.get(pos);
        if (v == null) {
            Intent intent = activity.buildTabIntent(pos);

            // The position string is the activity id. The window's context is cast to
            // BaseActivity, so every tab activity must be one.
            Window window = activity.localActivityManager.startActivity(""
                    + pos, intent);
            BaseActivity baseActivity = (BaseActivity) window.getContext();

            activity.activityMap.put(pos + "", baseActivity);

            v = window.getDecorView();

            View slidLinearLayout = v.findViewById(R.id.slidLinearLayout);

            // Falls back to slidViewId when slidLinearLayout is absent; the view is kept only if
            // it implements ISlideView.
            if (slidLinearLayout == null) {
                slidLinearLayout = v.findViewById(R.id.slidViewId);
            }

            ISlideView slideView = null;
            if (slidLinearLayout != null
                    && slidLinearLayout instanceof ISlideView) {
                slideView = (ISlideView) slidLinearLayout;
            }

            if (slideView != null) {
                slideViews.put(pos, slideView);
            }


            pageViews.put(pos, v);
        }

        return v;
    }

    /**
     * Clears the header of each cached slide view whose isHeadInTask is false, and the footer when
     * isFootInTask is false. Pages that have not been built yet are not touched.
     */
    public void clearUnusedSlides() {
        for (int i = 0; i < slideViews.size(); i++) {
            ISlideView slideView = slideViews.valueAt(i);

            if (slideView != null && !slideView.isHeadInTask()) {
                slideView.clearHeader();
            }

            if (slideView != null && !slideView.isFootInTask()) {
                slideView.clearFooter();
            }
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View currentView = container.findViewWithTag(position);

        if (currentView != null) {
            ((ViewPager) container).removeView(currentView);
        }
    }

    @Override
    public int getCount() {
        return activity.tabIds.length;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The cached view may still be a child of the pager. It is removed before being added,
        // because adding a view that already has a parent throws.
        View view = getPageView(position);

        ((ViewPager) container).removeView(view);
        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
