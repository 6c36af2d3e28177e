package com.norneto.yunxiyaoxie.adapter;

import android.view.View;

class MessageCloseClickListener implements View.OnClickListener {

    final MessageAdapter2 owner;

    MessageCloseClickListener(MessageAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the whole hosting activity, not just the list.
        owner.activity.finish();
    }

}
