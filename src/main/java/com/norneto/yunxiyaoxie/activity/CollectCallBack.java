/*
 * Handles replies to the paged favourites query and caches the parsed goods in the "yx_collect"
 * page store. A first-page reply (TYPE_QUERY_COLLETS) wipes those pages and saves fresh ones. A
 * next-page reply (TYPE_QUERY_COLLETS_ADD) appends to them. onFinalResult asks the owning activity
 * to refresh after a successful reply. It and onFailure both reset the slide view's pull header
 * and footer, but only once the inherited requestNum counter is no longer positive.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import java.lang.reflect.Type;

import org.json.JSONObject;

class CollectCallBack extends TokenCallBack
{
  private ISlideView slideView;

  public CollectCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView)
  {
    super(activity, userBean);
    this.slideView = slideView;
    // userDbManager is inherited from TokenCallBack and is filled here so that onBackResult can
    // write the cache.
    this.userDbManager = UserDbManager.instance(activity);
  }

  @Override
  public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object result, int type)
  {
    switch (type)
    {
    case UserInterface.TYPE_QUERY_COLLETS:
      // First page: replace the cached collection pages
      if ((result != null) && (1 == netBean.getExecuteResult()))
      {
        JSONObject json = (JSONObject)result;
        // Both branches parse the "collectionIdList" array as ArrayList<YXGoodBean>; the head and
        // foot token classes capture the same type.
        Type listType = new CollectHeadListType(this).getType();
        ResponsePagesData pagesData = new ResponsePagesData();
        pagesData.gsonToBean(json.toString());
        pagesData.initItems(json, "collectionIdList", listType);
        // Deleting before saving makes a refresh replace the old pages. The add branch skips this
        // step, so its page is added to what is already stored.
        this.userDbManager.deleteAllPageDatas("yx_collect", null);
        this.userDbManager.savePageDatas(pagesData, "yx_collect", null);
      }
      break;
    case UserInterface.TYPE_QUERY_COLLETS_ADD:
      // Next page: append to the cached collection pages
      if ((result != null) && (1 == netBean.getExecuteResult()))
      {
        JSONObject json = (JSONObject)result;
        Type listType = new CollectFootListType(this).getType();
        ResponsePagesData pagesData = new ResponsePagesData();
        pagesData.gsonToBean(json.toString());
        pagesData.initItems(json, "collectionIdList", listType);
        this.userDbManager.savePageDatas(pagesData, "yx_collect", null);
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onFailure(Integer code, String message, int type)
  {
    super.onFailure(code, message, type);
    // A positive requestNum means requests are still counted, so the header and footer stay as
    // they are. Zero or below is clamped to zero before clearing, and a null slideView skips the
    // clearing.
    if (this.requestNum > 0)
      return;
    this.requestNum = 0;
    if (this.slideView == null)
      return;
    this.slideView.clearHeader();
    this.slideView.clearFooter();
  }

  @Override
  public void onFinalResult(BaseNetBean netBean, Object result, String message, int type, String extra)
  {
    switch (type)
    {
    case UserInterface.TYPE_QUERY_COLLETS:
    case UserInterface.TYPE_QUERY_COLLETS_ADD:
      // An executeResult of 1 with a non-null result is the success test, matching onBackResult.
      // Any other reply leaves the activity without a refresh.
      if ((result != null) && (1 == netBean.getExecuteResult()))
        this.baseActivity.updateData();
      break;
    default:
      break;
    }
    if (this.requestNum > 0)
      return;
    this.requestNum = 0;
    if (this.slideView == null)
      return;
    this.slideView.clearHeader();
    this.slideView.clearFooter();
  }

  @Override
  public void onLoading(long current, long total, int type)
  {
  }

  @Override
  public void onRestart(int type)
  {
  }

  @Override
  public void onStart(int type)
  {
    super.onStart(type);
  }
}
