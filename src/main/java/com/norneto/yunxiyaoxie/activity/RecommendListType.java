package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXTuijianBean;

import java.util.ArrayList;

// Captures the recommendation list type for Gson parsing
class RecommendListType extends TypeToken<ArrayList<YXTuijianBean>>
{
  /**
   * Subclassing TypeToken keeps ArrayList<YXTuijianBean> readable at runtime through getType.
   */
  final YXCouponsActivity activity;

  RecommendListType(YXCouponsActivity activity)
  {
    this.activity = activity;
  }
}
