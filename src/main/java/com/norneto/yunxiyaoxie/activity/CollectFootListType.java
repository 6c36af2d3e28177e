package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXGoodBean;

import java.util.ArrayList;

// Captures the goods list type for Gson parsing
class CollectFootListType extends TypeToken<ArrayList<YXGoodBean>>
{
  final CollectCallBack callBack;

  CollectFootListType(CollectCallBack callBack)
  {
    this.callBack = callBack;
  }
}
