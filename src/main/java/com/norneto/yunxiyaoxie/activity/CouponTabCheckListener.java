/*
 * Moves the coupon pager to the checked tab and recolours every tab button: the selected colour
 * for the checked one and the normal colour for the rest.
 */
package com.norneto.yunxiyaoxie.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class CouponTabCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final YXCouponsActivity activity;

  CouponTabCheckListener(YXCouponsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // The child index matches the pager page only while the group holds just the tab buttons, in
    // page order.
    int checkedIndex = group.indexOfChild((RadioButton)group.findViewById(checkedId));
    // When the check came from onPageSelected, the pager is already on that page, so the guard
    // skips setting it again.
    if (this.activity.pager.getCurrentItem() != checkedIndex)
      this.activity.pager.setCurrentItem(checkedIndex);
    // Highlight the checked tab, reset the others
    for (int index = 0; index < group.getChildCount(); index++)
    {
      RadioButton button = (RadioButton)group.getChildAt(index);
      if (index == checkedIndex)
        button.setTextColor(this.activity.selectedColor);
      else
        button.setTextColor(this.activity.normalColor);
    }
  }
}
