/*
 * Handles replies to the paged coupon search and caches each page in the "yx_search" store under
 * the static YXCouponNewActivity.couponKey. A first-page reply replaces the pages under that key,
 * and an add-page reply appends to them. Both also save the page's JSON text under couponDraftKey,
 * and nothing is cached while couponKey is empty. onFinalResult refreshes the owning activity
 * after a successful reply, and onFailure refreshes it for either search type. Both reset the
 * slide view's header and footer once the inherited requestNum counter is no longer positive.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import java.lang.reflect.Type;

import org.json.JSONObject;

class CouponSearchCallBack extends TokenCallBack
{
  private ISlideView slideView;
  private NormalDbManager normalDbManager;

  public CouponSearchCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView)
  {
    super(activity, userBean);
    this.slideView = slideView;
    this.normalDbManager = NormalDbManager.instance(activity);
    // Adds TYPE_POST_FACTORY to the inherited progressTypes collection; the two search types are
    // not added.
    this.progressTypes.add(UserInterface.TYPE_POST_FACTORY);
  }

  @Override
  public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object result, int type)
  {
    switch (type)
    {
    case UserInterface.TYPE_QUERY_SALESFUND:
      // First page: replace the cached search pages
      if (!TextUtils.isEmpty(YXCouponNewActivity.couponKey) && result != null && 1 == netBean.getExecuteResult())
      {
        JSONObject json = (JSONObject)result;
        String jsonText = json.toString();
        Type listType = new CouponSearchListType(this).getType();
        ResponsePagesData pagesData = new ResponsePagesData();
        pagesData.gsonToBean(jsonText);
        pagesData.initItems(json, "fundList", listType);
        this.userDbManager.deleteAllPageDatas("yx_search", YXCouponNewActivity.couponKey);
        this.userDbManager.savePageDatas(pagesData, "yx_search", YXCouponNewActivity.couponKey);
        // The full JSON text of every successful page, first or later, is also written under
        // couponDraftKey.
        this.userDbManager.saveSimpleData(YXCouponNewActivity.couponDraftKey, jsonText);
      }
      break;
    case UserInterface.TYPE_QUERY_SALESFUND_ADD:
      // Next page: append to the cached search pages
      if (!TextUtils.isEmpty(YXCouponNewActivity.couponKey) && result != null && 1 == netBean.getExecuteResult())
      {
        JSONObject json = (JSONObject)result;
        String jsonText = json.toString();
        // This branch uses a different token class, but it parses the "fundList" array into the
        // same ArrayList<YXCouponBean> type as the first-page branch.
        Type listType = new CouponRefreshListType(this).getType();
        ResponsePagesData pagesData = new ResponsePagesData();
        pagesData.gsonToBean(jsonText);
        pagesData.initItems(json, "fundList", listType);
        this.userDbManager.savePageDatas(pagesData, "yx_search", YXCouponNewActivity.couponKey);
        this.userDbManager.saveSimpleData(YXCouponNewActivity.couponDraftKey, jsonText);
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
    switch (type)
    {
    case UserInterface.TYPE_QUERY_SALESFUND:
    case UserInterface.TYPE_QUERY_SALESFUND_ADD:
      // Unlike onFinalResult, this refresh runs for both search types without checking any result.
      this.baseActivity.updateData();
      break;
    default:
      break;
    }
    // A requestNum of zero or below counts as no request outstanding. It is clamped to zero and
    // the pull header and footer are cleared; a null slideView skips the clearing.
    if (this.requestNum <= 0)
    {
      this.requestNum = 0;
      if (this.slideView != null)
      {
        this.slideView.clearHeader();
        this.slideView.clearFooter();
      }
    }
  }

  @Override
  public void onFinalResult(BaseNetBean netBean, Object result, String message, int type, String extra)
  {
    switch (type)
    {
    case UserInterface.TYPE_QUERY_SALESFUND:
    case UserInterface.TYPE_QUERY_SALESFUND_ADD:
      if (result != null && 1 == netBean.getExecuteResult())
        this.baseActivity.updateData();
      break;
    default:
      break;
    }
    if (this.requestNum <= 0)
    {
      this.requestNum = 0;
      if (this.slideView != null)
      {
        this.slideView.clearHeader();
        this.slideView.clearFooter();
      }
    }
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
