/*
 * On a click, runs a new RequestTask with null arguments and the data activity's webBridge as its
 * callback, which does the actual work.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;

import com.wp.common.net.core.http.RequestTask;

class EquipDataRequestClickListener
  implements View.OnClickListener
{
  final YXEquipDataActivity activity;

  EquipDataRequestClickListener(YXEquipDataActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    RequestTask task = new RequestTask(null, null, false);
    task.setCallBack(this.activity.webBridge);
    task.execute();
  }
}
