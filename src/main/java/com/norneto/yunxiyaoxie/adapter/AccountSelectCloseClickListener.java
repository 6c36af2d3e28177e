/*
 * Handles clicks on the cancel view in the picker's last row by finishing the adapter's activity,
 * which it reaches through its owner.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;

class AccountSelectCloseClickListener implements View.OnClickListener {

    final AccountSelectAdapter owner;

    AccountSelectCloseClickListener(AccountSelectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the whole hosting activity, not just the list.
        owner.activity.finish();
    }

}
