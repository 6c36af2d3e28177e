/*
 * Dismiss listener for the withdrawal-success dialog that finishes the activity held by the owning
 * WithdrawCallBack.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface;

class WithdrawDismissListener implements DialogInterface.OnDismissListener {
    final WithdrawCallBack owner;

    WithdrawDismissListener(WithdrawCallBack ownerx) {
        owner = ownerx;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.baseActivity.finish();
    }
}
