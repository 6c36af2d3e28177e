/*
 * Toggles the favourite state of the goods shown in the equipment detail activity by posting
 * TYPE_POST_COLLECT with the opposite isCollect flag through the activity's userInterface and
 * headerHelper.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;

import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;

class CollectToggleClickListener
  implements View.OnClickListener
{
  final YXEquipDetailActivity activity;

  CollectToggleClickListener(YXEquipDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Reloads the goods bean from the JSON cached under interfaceKey, so the toggle reads the
    // stored isCollect instead of the bean already held in memory.
    String json = this.activity.userDbManager.querySimpleData(this.activity.interfaceKey);
    this.activity.goodsBean = ((YXGoodBean)this.activity.goodsBean.gsonToBean(json));
    // Toggle the collected state of the goods
    if ("1".equals(this.activity.goodsBean.getIsCollect()))
    {
      // A stored "1" is posted as "0". Any other value, including null, falls through and posts
      // "1".
      BasePostBean postBean = new BasePostBean();
      postBean.setUserId(this.activity.userBean.getUserId());
      postBean.setGoodsID(this.activity.goodsId);
      postBean.setIsCollect("0");
      this.activity.userInterface.requestHttp(this.activity, this.activity.headerHelper, UserInterface.TYPE_POST_COLLECT, postBean);
      return;
    }
    BasePostBean postBean = new BasePostBean();
    postBean.setUserId(this.activity.userBean.getUserId());
    postBean.setGoodsID(this.activity.goodsId);
    postBean.setIsCollect("1");
    this.activity.userInterface.requestHttp(this.activity, this.activity.headerHelper, UserInterface.TYPE_POST_COLLECT, postBean);
  }
}
