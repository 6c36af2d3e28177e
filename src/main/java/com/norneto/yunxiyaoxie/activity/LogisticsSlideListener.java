/*
 * Drives one logistics page's pull gestures. Pulling down posts a TYPE_QUERY_DELIVERYDETAI request
 * built from the page's expressNumber and companyCode; pulling up only clears the footer.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.common.LogActs;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class LogisticsSlideListener implements ISlideView.OnStartTaskListener {
    final YXOrderLogistics logistics;

    LogisticsSlideListener(YXOrderLogistics logistics) {
        this.logistics = logistics;
    }

    @Override
    public void onStartFootTask(Object... obj) {
        logistics.listView.clearFooter();
    }

    @Override
    public void onStartHeadTask(Object... obj) {
        BasePostBean basePostBean = new BasePostBean();
        basePostBean.setRecordID(logistics.expressNumber);
        basePostBean.setCompanyCode(logistics.companyCode);
        basePostBean.setKuaidiDanHao(logistics.expressNumber);
        // The interface reference is logged before the call, so a null userInterface shows in the
        // log just before the next line fails on it.
        LogActs.d("userInterface-->" + logistics.userInterface);
        logistics.userInterface.requestHttp(logistics, logistics.dataLoader, UserInterface.TYPE_QUERY_DELIVERYDETAI, basePostBean);
    }
}
