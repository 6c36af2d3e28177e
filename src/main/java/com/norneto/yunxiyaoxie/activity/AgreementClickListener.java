/*
 * Click handler for the splash screen's agreement link: it sets the activity's ready flag, which
 * makes SplashThread wait, then opens WebNormalActivity.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.view.View;

import com.wp.common.ui.activitys.WebNormalActivity;

class AgreementClickListener implements View.OnClickListener {
    final MainActivity activity;
    AgreementClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.setReady(true);
        Intent intent = new Intent();
        intent.putExtra("INTENT_DATA",
                "");
        intent.setClass(activity, WebNormalActivity.class);
        // setIsProtect(false) is called before this start, the reverse of the navigation paths in
        // MainHandler.
        activity.toolOfSafe.setIsProtect(false);
        activity.startActivity(intent);
    }
}
