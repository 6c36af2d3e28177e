/*
 * Starts the network requests behind the equipment screen's pull gestures and writes paging state
 * and cache keys onto YXEquipmentActivity. A head pull with position 0 reloads the pavilion list
 * for the activity's type. Position 1 restarts at page 1 and requests both the selected pavilion's
 * goods and its selection list. A foot pull works out the next page from the goods already loaded
 * and requests a load-more page.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * 器械订购栏目的下拉回调接口实现类
 * <p>
 */
class EquipmentSlideTaskListener implements ISlideView.OnStartTaskListener {

    final YXEquipmentActivity activity;

    /**
     * 构造方法，传入拥有者
     *
     * @param activity 拥有者
     */
    EquipmentSlideTaskListener(YXEquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFootTask(Object... objects) {
        activity.pendingCount = activity.goods.size();
        // The next page is the goods count divided by the page size, plus one. With 25 goods and
        // pageSize 10, 25/10 is 2, so page 3 is requested; a pageSize of 0 would throw
        // ArithmeticException.
        activity.pageIndex = activity.pendingCount / activity.pageSize;
        activity.pageIndex += 1;

        String pavilionId = activity.goodsAdapter.getSelectedId();
        // keyGoods must be set before the request, since EquipmentCallBack stores the response
        // under it.
        YXEquipmentActivity.keyGoods = UserInterface.getInterfaceKey(
                UserInterface.TYPE_QUERY_PAVILION_GOODS, activity.goodsAdapter.getSelectedId());
        BasePostBean basePostBean = new BasePostBean();
        basePostBean.setPageSize(activity.pageSize);
        basePostBean.setPagePos(activity.pageIndex);
        basePostBean.setPavilionId(pavilionId);
        activity.goodsAdapter.fillFilterParams(basePostBean);
        activity.userInterface.requestHttp(
                activity,
                activity.loader,
                UserInterface.TYPE_QUERY_PAVILION_GOODS_ADD,
                basePostBean
        );
    }

    @Override
    public void onStartHeadTask(Object... objects) {
        Integer position = 0;
        // With no arguments, the pavilion list is reloaded. A first argument that is not an
        // Integer throws ClassCastException, and any value other than 0 or 1 sends nothing.
        if (objects != null && objects.length >= 1) {
            position = (Integer) objects[0];
        }
        switch (position) {
            case 0:
                BasePostBean basePostBean = new BasePostBean();
                basePostBean.setParentId(activity.type);
                activity.userInterface
                        .requestHttp(activity, activity.loader,
                                UserInterface.TYPE_QUERY_PAVILIONS, basePostBean);
                break;
            case 1:
                String pavilionId = activity.goodsAdapter.getSelectedId();
                YXEquipmentActivity.keyGoods = UserInterface.getInterfaceKey(
                        UserInterface.TYPE_QUERY_PAVILION_GOODS, activity.goodsAdapter.getSelectedId());
                YXEquipmentActivity.keyItems = UserInterface.getInterfaceKey(
                        UserInterface.TYPE_QUERY_EQUIP_SELECTLIST, activity.goodsAdapter.getSelectedId());

                activity.pageIndex = 1;
                basePostBean = new BasePostBean();
                basePostBean.setPageSize(activity.pageSize);
                basePostBean.setPagePos(activity.pageIndex);
                basePostBean.setPavilionId(pavilionId);
                activity.goodsAdapter.fillFilterParams(basePostBean);

                activity.userInterface.requestHttp(
                        activity,
                        activity.loader,
                        UserInterface.TYPE_QUERY_PAVILION_GOODS,
                        basePostBean
                );
                // The same bean, carrying page, pavilion and filter values, is reused for the
                // selection list request.
                activity.userInterface
                        .requestHttp(activity, activity.loader,
                                UserInterface.TYPE_QUERY_EQUIP_SELECTLIST, basePostBean);
                break;
        }
    }
}
