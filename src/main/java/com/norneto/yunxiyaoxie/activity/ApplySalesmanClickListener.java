/*
 * Opens the salesman application screen from the equipment detail activity on a click, using an
 * explicit intent with that activity as the context.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.view.View;

class ApplySalesmanClickListener
  implements View.OnClickListener
{
  final YXEquipDetailActivity activity;

  ApplySalesmanClickListener(YXEquipDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, YXApplySalesmanActivity.class);
    this.activity.startActivity(intent);
  }
}
