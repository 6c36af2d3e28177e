/*
 * When a dialog of the equipment detail activity is dismissed, opens the saler settings screen
 * with a fixed extra under the key "My_SAFE_DATA".
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface;
import android.content.Intent;

class EquipDetailDismissListener
  implements DialogInterface.OnDismissListener
{
  final YXEquipDetailActivity activity;

  EquipDetailDismissListener(YXEquipDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    new Intent();
    Intent intent = new Intent(this.activity, YXSettingSalerActivity.class);
    intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
    this.activity.startActivity(intent);
  }
}
