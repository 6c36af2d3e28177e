/*
 * Pager adapter and page listener for the three-page intro on MainNavigateActivity. initPages
 * builds the page list and one indicator button per page in pointsContainer. instantiateItem
 * inflates and caches each page and wires its enter button to the activity, and onPageSelected
 * highlights the indicator for the current page. initPages must run before the pager shows
 * anything, since getCount reads the page list.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.HashMap;

class NavigatePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
    final MainNavigateActivity activity;
    private Context context;
    private LayoutInflater inflater;
    private int indicatorSize;
    private int indicatorMargin;
    private ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    private Button[] indicators = null;

    private int scrollCount = 0;
    private boolean reachedEnd = false;

    public NavigatePagerAdapter(MainNavigateActivity activityx, Context contextx) {
        activity = activityx;
        context = contextx;

        Resources resource = context.getResources();
        // Indicator size comes from pager_position_width. The side margin is a third of it by
        // integer division, so 30 px gives 10 and 31 px also gives 10.
        indicatorSize = (int) resource.getDimension(R.dimen.pager_position_width);
        indicatorMargin = indicatorSize * 1 / 3;
        inflater = LayoutInflater.from(context);
    }

    public void initPages() {
        PageInfo defaultPageInfo = new PageInfo(this);
        defaultPageInfo.layoutId = R.layout.item_main0;
        pages.add(defaultPageInfo);

        defaultPageInfo = new PageInfo(this);
        defaultPageInfo.layoutId = R.layout.item_main1;
        pages.add(defaultPageInfo);

        defaultPageInfo = new PageInfo(this);
        defaultPageInfo.layoutId = R.layout.item_main2;
        pages.add(defaultPageInfo);

        // One button is made per page, and only the first starts with the selected drawable,
        // matching page 0.
        indicators = new Button[pages.size()];

        activity.pointsContainer.removeAllViews();
        for(int i=0; i<indicators.length; i++) {
            Button btn = new Button(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            params.rightMargin = indicatorMargin;
            params.leftMargin = indicatorMargin;
            btn.setLayoutParams(params);

            indicators[i] = btn;

            if(i==0) {
                btn.setBackgroundResource(R.drawable.banner_position_select);
            }
            else {
                btn.setBackgroundResource(R.drawable.banner_position);
            }

            activity.pointsContainer.addView(btn);
        }

        // Tells the pager that the page count has changed from zero to the new list size.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Finds the page by the position tag set in instantiateItem; the Integer tag is matched
        // with equals.
        View currentView = container.findViewWithTag(position);

        if(currentView != null) {
            ((ViewPager) container).removeView(currentView);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }


    @Override
    public Object instantiateItem(View container, final int position) {

        PageInfo pageInfo = pages.get(position);
        // Each layout is inflated once and cached by position, tagged with its position so
        // destroyItem can find it.
        View view = viewCache.get(position);
        if(view==null) {
            view = inflater.inflate(pageInfo.layoutId, null);
            view.setTag(position);
            viewCache.put(position, view);
        }

        // Pages without an enter view get no listener; the activity itself handles the click.
        View enterBtn = view.findViewById(R.id.enter);
        if(enterBtn!=null) {
            enterBtn.setOnClickListener(activity);
        }
        ((ViewPager)container).addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Any scroll state change restarts the count and clears reachedEnd.
        scrollCount = 0;
        if(reachedEnd) {
            reachedEnd = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if(scrollCount>2 && arg0==3 && arg1==0.0f && arg2==0) {
            reachedEnd = true;
        }
        else {
            reachedEnd = false;
        }

        if(arg0==3 && arg1==0.0f && arg2==0) {
            scrollCount++;
        }
        else {
            scrollCount = 0;
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Resets scrollCount, then gives the selected page's button the selected drawable and
        // every other button the plain one. For example, selecting page 2 highlights only the
        // third button.
        scrollCount = 0;

        if(indicators != null) {
            for(int i=0; i<indicators.length; i++) {
                if(i!=arg0) {
                    indicators[i].setBackgroundResource(R.drawable.banner_position);
                }
                else {
                    indicators[i].setBackgroundResource(R.drawable.banner_position_select);
                }
            }
        }
    }
}
