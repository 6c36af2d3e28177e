/*
 * On a click, shows a check-list dialog on the equipment detail activity with two options, share
 * and save as image. A ShareDialogItemClickListener acts on the chosen option.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;

class ShareDialogClickListener
  implements View.OnClickListener
{
  final YXEquipDetailActivity activity;

  ShareDialogClickListener(YXEquipDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    ShareDialogItemClickListener itemListener = new com.norneto.yunxiyaoxie.activity.ShareDialogItemClickListener(this);
    String[] arrayOfString = new String[2];
    // ShareDialogItemClickListener matches these options by index, so their order must stay as it
    // is.
    arrayOfString[0] = "分享";
    arrayOfString[1] = "保存成图片";
    this.activity.showCheckListDialog(arrayOfString, itemListener);
  }
}
