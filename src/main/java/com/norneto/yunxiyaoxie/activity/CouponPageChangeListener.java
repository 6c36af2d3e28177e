/*
 * Keeps the coupon tab group in step with the view pager. It also resets idle pull headers and
 * footers while pages are being swiped.
 */
package com.norneto.yunxiyaoxie.activity;

import android.support.v4.view.ViewPager;

class CouponPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final YXCouponsActivity activity;

  CouponPageChangeListener(YXCouponsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // Runs on every scroll event and resets the header and footer of each cached fragment that is
    // not busy with a task.
    this.activity.pagerAdapter.clearAllHeaderFooter();
  }

  @Override
  public void onPageSelected(int position)
  {
    // tabIds needs one entry per page, because getCount in the adapter also takes its length.
    this.activity.tabGroup.check(this.activity.tabIds[position]);
  }
}
