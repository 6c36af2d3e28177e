/*
 * Shows one goods item's data page in the inherited web view, with a download button in the title
 * bar and a collect heart drawn from cached data. init reads the goods id from INTENT_DATA2,
 * builds the collect cache key and wires EquipDataRequestClickListener to both the title button
 * and the share bar. It also starts AsyncService with a share bean for this goods. updateData
 * either restarts the header task or redraws the heart from the cache, and showShare opens the
 * share grid only when a share URL is present.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.ShareBean;
import com.wp.common.ui.activitys.WebActivity;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.services.AsyncService;

public class YXEquipDataActivity extends WebActivity {
    /**
     * Static, like goodsId below, so every instance shares it; each init overwrites both with the
     * goods of the screen opened last.
     */
    private static String interfaceKey;//设备详情接口
    private YXGoodBean goodsBean = new YXGoodBean();
    ShareImageCallBack webBridge = null;
    static String goodsId;

    @Override
    public void findViews() {
        super.findViews();

        // Lets the web view's rendered content be read back as a bitmap through its drawing cache.
        webView.setDrawingCacheEnabled(true);
    }

    @Override
    public void init(Bundle paramBundle) {
        super.init(paramBundle);

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("INTENT_DATA2");
        interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_ISCOLLECT, goodsId);

        // Bridge object built around this web view.
        webBridge = new ShareImageCallBack(this,webView);

        LogActs.d("goodsID-->"+goodsId);
        EquipDataRequestClickListener mDataRequestClickListener = new EquipDataRequestClickListener(this);
        shareBeanRight.setClickListener(mDataRequestClickListener);
        titleRightOut.setVisibility(View.VISIBLE);
        titleRightBg.setVisibility(View.VISIBLE);
        titleRightBg.setImageResource(R.drawable.yx_download);
        titleRightOut.setOnClickListener(mDataRequestClickListener);

        ShareBean shareBean = new ShareBean();
        // The bean carries type "11" and the goods id; a user id is added only for a logged-in
        // user, so anonymous viewers send none.
        shareBean.setType("11");
        shareBean.setGoodsID(goodsId);
        if (shareBean != null) {
            YXUserBean userBean = userDbManager.queryLoginBean();
            if (ToolOfSafe.isLoginSUP(userBean)) {
                shareBean.setUserId(userBean.getUserId());
            }

            // Hands the bean to AsyncService under async_key 5 as async_key_data1; the work
            // happens in the service, not on this screen.
            Intent intent1 = new Intent();
            intent1.setClass(this, AsyncService.class);
            intent1.putExtra("async_key", 5);
            intent1.putExtra("async_key_data1", shareBean);
            LogActs.d("startService e-->"+goodsId);
            startService(intent1);
        }
    }

    @Override
    protected void onFresh() {
        super.onFresh();
        reLoad();
    }

    @Override
    public void updateData(Object... objects) {
        super.updateData(objects);
        // A null or empty argument list leaves the code at 0, which takes the database branch.
        int operationCode = 0;
        if (objects != null && objects.length >= 1) {
            operationCode = (Integer) objects[0];
        }
        if (operationCode == 1) {// http head
            slidLinearLayout.startHeadTask();
        } else {// db
            String goodsJson = userDbManager.querySimpleData(interfaceKey);
            goodsBean = (YXGoodBean) goodsBean.gsonToBean(goodsJson);
            // Only the exact string "1" draws the filled heart; any other value, including none,
            // draws the empty one.
            if("1".equals(goodsBean.getIsCollect())){
                titleRightBg0.setImageResource(R.drawable.yx_love1);
            }
            else {
                titleRightBg0.setImageResource(R.drawable.yx_love0);
            }
        }
    }

    @Override
    public void setActions() {
        super.setActions();
        slidLinearLayout.startHeadTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    protected void showShare(ShareBean shareBean) {
        // Does nothing for a null bean or an empty URL; otherwise the URL passes through checkUrl
        // before the share grid opens.
        if (shareBean != null) {
            if (!TextUtils.isEmpty(shareBean.getShareUrl())) {
                String shareUrl = shareBean.getShareUrl();
                LogActs.i("shareUrl-->" + shareUrl);
                shareUrl = checkUrl(shareUrl);
                shareBean.setShareUrl(shareUrl);
                shareAdapter.onItemClickListener.setShareBean(shareBean);
                toolOfDialog.showGridAlert(this, shareAdapter, shareAdapter.onItemClickListener, "分享");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
