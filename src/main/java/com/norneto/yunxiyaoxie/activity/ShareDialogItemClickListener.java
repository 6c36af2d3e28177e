/*
 * Acts on the choice made in the share dialog. Position 0 calls showPendingShare on the detail
 * activity, and position 1 runs a RequestTask with the activity's webHelper as its callback. Other
 * positions do nothing.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wp.common.net.core.http.RequestTask;

class ShareDialogItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ShareDialogClickListener owner;

  ShareDialogItemClickListener(ShareDialogClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    switch (position)
    {
    case 0:
      this.owner.activity.showPendingShare();
      break;
    case 1:
      {
        // The task carries no request data of its own; all of the image saving happens in the
        // webHelper callback.
        RequestTask task = new RequestTask(null, null, false);
        task.setCallBack(this.owner.activity.webHelper);
        task.execute();
        break;
      }
    default:
      break;
    }
  }
}
