/*
 * Supplies the coupon activity's view pager with one CouponsFragment per tab. Each fragment is
 * created lazily and kept in a map keyed by position, so getItem reuses it and
 * clearAllHeaderFooter can reach every fragment made so far. The page count is the length of the
 * activity's tabIds array.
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
import com.norneto.yunxiyaoxie.fragment.CouponsFragment;

import java.util.HashMap;

class CouponPagerAdapter extends FragmentStatePagerAdapter
{
  final YXCouponsActivity activity;
  /**
   * Entries are added only by getItem and are never removed, not even when destroyItem runs.
   */
  private HashMap<Integer, CouponsFragment> fragments = new HashMap<>();

  public CouponPagerAdapter(YXCouponsActivity activity, FragmentManager manager, Context context)
  {
    super(manager);
    this.activity = activity;
  }

  // Resets pull headers and footers that are not busy with a task
  public void clearAllHeaderFooter()
  {
    for (Integer key : getFragments().keySet())
    {
      CouponsFragment fragment = getFragments().get(key);
      if (fragment == null)
        continue;
      SlidListView listView = fragment.getListView();
      // The task checks keep a header or footer that is still loading from being cleared in the
      // middle of a request.
      if ((listView != null) && (!listView.isHeadInTask()))
        listView.clearHeader();
      if ((listView != null) && (!listView.isFootInTask()))
        listView.clearFooter();
    }
  }

  public HashMap<Integer, CouponsFragment> getFragments()
  {
    return this.fragments;
  }

  @Override
  public void destroyItem(View container, int position, Object object)
  {
    // Finds the page view by a tag equal to its position; if no child has that tag, nothing is
    // removed. The superclass destroyItem is not called here.
    View itemView = container.findViewWithTag(position);
    if (itemView == null)
      return;
    ((ViewPager)container).removeView(itemView);
  }

  @Override
  public void finishUpdate(ViewGroup container)
  {
    super.finishUpdate(container);
  }

  @Override
  public int getCount()
  {
    return this.activity.tabIds.length;
  }

  @Override
  public Fragment getItem(int position)
  {
    CouponsFragment fragment = getFragments().get(position);
    if (fragment == null)
    {
      fragment = new CouponsFragment();
      // Position 0 queries type "1", position 1 queries "0" and position 2 queries "2". Any later
      // position gets a fragment with no query type set.
      switch (position)
      {
      case 0:
        fragment.setQueryType("1");
        break;
      case 1:
        fragment.setQueryType("0");
        break;
      case 2:
        fragment.setQueryType("2");
        break;
      default:
        break;
      }
      getFragments().put(position, fragment);
    }
    return fragment;
  }
}
