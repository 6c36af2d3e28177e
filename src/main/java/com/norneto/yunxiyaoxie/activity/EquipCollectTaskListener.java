/*
 * Turns pull gestures on the favourites list into paged requests sent through the activity's
 * dataLoader. The head task reloads page 1 with TYPE_QUERY_COLLETS. The foot task asks for the
 * page after the items already held with TYPE_QUERY_COLLETS_ADD. Both write pageNumber back onto
 * the activity.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class EquipCollectTaskListener
  implements ISlideView.OnStartTaskListener
{
  final YXEquipCollectActivity activity;

  EquipCollectTaskListener(YXEquipCollectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStartFootTask(Object... args)
  {
    // Next page number follows from the items already loaded
    this.activity.pageTotal = this.activity.items.size();
    // Uses integer division, so pageSize must be non-zero. For example, 20 items with a pageSize
    // of 10 gives 20/10 = 2, and page 3 is requested.
    this.activity.pageNumber = (this.activity.pageTotal / this.activity.pageSize);
    this.activity.pageNumber = (1 + this.activity.pageNumber);
    BasePostBean postBean = new BasePostBean();
    postBean.setPageSize(this.activity.pageSize);
    postBean.setPagePos(this.activity.pageNumber);
    postBean.setUserId(this.activity.userBean.getUserId());
    this.activity.userInterface.requestHttp(this.activity, this.activity.dataLoader, UserInterface.TYPE_QUERY_COLLETS_ADD, postBean);
  }

  @Override
  public void onStartHeadTask(Object... args)
  {
    this.activity.pageNumber = 1;
    // Reloads the login bean on every pull-down, so the request carries the user id currently
    // stored.
    this.activity.userBean = this.activity.userDbManager.queryLoginBean();
    BasePostBean postBean = new BasePostBean();
    postBean.setPageSize(this.activity.pageSize);
    postBean.setPagePos(this.activity.pageNumber);
    postBean.setUserId(this.activity.userBean.getUserId());
    this.activity.userInterface.requestHttp(this.activity, this.activity.dataLoader, UserInterface.TYPE_QUERY_COLLETS, postBean);
  }
}
