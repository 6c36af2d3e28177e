package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXCouponBean;

import java.util.ArrayList;

// Captures the coupon list type for Gson parsing
class CouponRefreshListType extends TypeToken<ArrayList<YXCouponBean>>
{
  /**
   * Subclassing TypeToken keeps ArrayList<YXCouponBean> readable at runtime through getType.
   */
  final CouponSearchCallBack callBack;

  CouponRefreshListType(CouponSearchCallBack callBack)
  {
    this.callBack = callBack;
  }
}
