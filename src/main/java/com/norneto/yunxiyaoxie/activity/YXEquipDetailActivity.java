/*
 * Shows a goods detail page in the inherited web view, where a "2"-type user gets a collect heart
 * next to a more button. init reads the goods id from INTENT_DATA2, builds the collect cache key
 * and the two callbacks, and wires ShareDialogClickListener to the title button and the share bar.
 * onHeadTask asks the server for the collect state, and updateData redraws the heart from the
 * cache the answer is saved to. equipmentAction either routes an order request by login, user type
 * and state, or keeps a share bean that showPendingShare later opens.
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
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.ShareBean;
import com.wp.common.ui.activitys.WebActivity;
import com.norneto.yunxiyaoxie.R;

/**
 * Description:设备详情
 * @ClassName: YXEquipDetailActivity
 * @Package com.norneto.yunxiyaoxie.activity
 */
public class YXEquipDetailActivity extends WebActivity {
    /**
     * Per instance, so each screen keeps the key and goods id of its own goods.
     */
    String interfaceKey;//设备详情接口
    String goodsId;
    YXGoodBean goodsBean = new YXGoodBean();
    private String imageSrc;
    /**
     * Share bean kept by equipmentAction when it has no goods id but has a share URL;
     * showPendingShare shows it.
     */
    private ShareBean pendingShare;
    UserInterface userInterface;

    @Override
    public void findViews() {
        super.findViews();

        webView.setDrawingCacheEnabled(true);
    }

    @Override
    public void init(Bundle paramBundle) {
        super.init(paramBundle);
        creatSpeech();
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("INTENT_DATA2");
        // The inherited dataId field gets the same goods id.
        dataId = goodsId;
        interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_ISCOLLECT, goodsId);
        userInterface = new UserInterface();

        // Callback passed to the collect-state request in onHeadTask.
        headerHelper = new SimpleDataSaveCallBack(this,userBean,slidLinearLayout);

        webHelper = new WebPageScreenshotCallBack(this,webView);

        LogActs.d("goodsID-->"+goodsId);
        ShareDialogClickListener shareDialogListener = new ShareDialogClickListener(this);
        shareBeanRight.setClickListener(shareDialogListener);
        titleRightOut.setVisibility(View.VISIBLE);
        titleRightBg.setVisibility(View.VISIBLE);
        titleRightBg.setImageResource(R.drawable.yx_more);
        titleRightOut.setOnClickListener(shareDialogListener);

        // Only user type "2" gets the heart button and its CollectToggleClickListener; every other
        // type has the heart's container hidden.
        if ("2".equals(userBean.getUserType())) {
            titleRightBg0.setImageResource(R.drawable.yx_love0);
            titleRightOut0.setVisibility(View.VISIBLE);
            titleRightBg0.setVisibility(View.VISIBLE);
            titleRightBg0.setOnClickListener(new CollectToggleClickListener(this));
        } else {
            titleRightOut0.setVisibility(View.GONE);
        }
    }

    WebPageScreenshotCallBack webHelper = null;
    SimpleDataSaveCallBack headerHelper = null;
    @Override
    protected void onHeadTask() {
        // The login is read fresh and the request is sent only for a logged-in user. The header is
        // cleared in both cases, so the pull indicator does not stay open when no request goes
        // out.
        userBean = userDbManager.queryLoginBean();
        if (ToolOfSafe.isLoginSUP(userBean)) {
            BasePostBean postBean = new BasePostBean();
            postBean.setUserId(userBean.getUserId());
            postBean.setGoodsID(goodsId);

            userInterface.requestHttp(this, headerHelper, UserInterface.TYPE_QUERY_ISCOLLECT, postBean);
        }
        slidLinearLayout.clearHeader();
    }

    @Override
    protected void onFresh() {
        super.onFresh();
        reLoad();
    }

    @Override
    public void updateData(Object... objects) {
        super.updateData(objects);
        int operationCode = 0;
        if (objects != null && objects.length >= 1) {
            operationCode = (Integer) objects[0];
        }
        // Code 1 calls onHeadTask directly, while any other code reads the cached collect state.
        if (operationCode == 1) {// http head
            onHeadTask();
        } else {// db
            String goodsJson = userDbManager.querySimpleData(interfaceKey);
            goodsBean = (YXGoodBean) goodsBean.gsonToBean(goodsJson);
            // A cached isCollect of "1" draws yx_love1; any other value, including a missing one,
            // draws yx_love0.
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
        // Set before super.onCreate so it already holds while the base class's onCreate runs.
        super.hasPop = true;
        super.onCreate(paramBundle);
    }

    @Override
    protected void showShare(ShareBean shareBean) {
        if (shareBean != null) {
            if (!TextUtils.isEmpty(shareBean.getShareUrl())) {
                String shareUrl = shareBean.getShareUrl();
                LogActs.i("shareUrl-->" + shareUrl);
                shareUrl = checkUrl(shareUrl);
                shareBean.setShareUrl(shareUrl);
                // Unlike the incoming bean, the dialog's copy always carries this screen's goods
                // id.
                shareBean.setGoodsID(goodsId);
                shareAdapter.onItemClickListener.setShareBean(shareBean);
                toolOfDialog.showGridAlert(this, shareAdapter, shareAdapter.onItemClickListener, "分享");
            }
        }
    }

    /**
     * Opens the share grid with the bean captured by equipmentAction, stamped with this goods id;
     * if none was captured it shows a dialog saying no share content was caught.
     */
    protected void showPendingShare() {
        if (pendingShare != null) {
            pendingShare.setGoodsID(goodsId);
            shareAdapter.onItemClickListener.setShareBean(pendingShare);
            toolOfDialog.showGridAlert(this, shareAdapter, shareAdapter.onItemClickListener, "分享");
        } else {
            showEnsureDialog(null, null, "没有捕获分享内容");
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

    //报单
    @Override
    public void equipmentAction(ShareBean shareBean) {
        // A bean with a goods id is an order request: a logged-out user goes to XBZLoginActivity,
        // and type "2" goes on to the state check. Type "0" is offered to apply as a salesman, and
        // any other type is told it is not one.
        LogActs.d("equipmentAction-->"+shareBean.getGoodsID());
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getGoodsID())) {
            YXUserBean userBean = UserDbManager.instance(this).queryLoginBean();
            String goodId = shareBean.getGoodsID();
            if (ToolOfSafe.isLoginSUP(userBean)) {//已登录
                if ("2".equals(userBean.getUserType())) {//创业者
                    // Only state "1" may order; it opens YXApplyOrderActivity with the goods id as
                    // INTENT_DATA1, and any other state is asked to pass identity verification.
                    if (!"1".equals(userBean.getState())) {
                        showEnsureDialog(new EquipDetailDismissListener(this), null, null,"请先通过身份认证");
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setClass(this, YXApplyOrderActivity.class);
                        intent.putExtra("INTENT_DATA1", goodId);
                        startActivity(intent);
                    }
                }
                else if ("0".equals(userBean.getUserType())) {//普通用户
                    showComfirmDialog(new ApplySalesmanClickListener(this),null,null, "您需要申请成为创业者才能报单！");
                }
                else {
                    showEnsureDialog(null, null, "您不是创业者");
                }
            }
            else {
                Intent intent = new Intent();
                intent.setClass(this, XBZLoginActivity.class);
                startActivity(intent);
            }
        }
        else {
            // Without a goods id the bean is treated as share data: its image source is kept, and
            // the bean is kept only when it has a share URL.
            imageSrc = shareBean.getImageSrc();
            if (!TextUtils.isEmpty(shareBean.getShareUrl())) {
                pendingShare = shareBean;
            }
        }
    }

}
