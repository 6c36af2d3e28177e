/*
 * Turns a tap on a keyword row into a new search: the tapped item becomes the static keyword, is
 * shown in the input box, and searchGoods() runs.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 器械订购搜索栏目的条目单击回调接口实现类
 * <p>
 */
class EquipSearchItemClickListener implements
        AdapterView.OnItemClickListener {

    final YXEquipSearchActivity activity;

    /**
     * 构造方法，传入拥有者
     *
     * @param activity 拥有者
     */
    EquipSearchItemClickListener(YXEquipSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        Object object = adapter.getItem(position);
        if (object != null) {
            // The keyword must be written before searchGoods(), because EquipSearchCallBack builds
            // its cache key from it.
            YXEquipSearchActivity.keyword = (String) object;
            activity.keywordInput.setText(YXEquipSearchActivity.keyword);
            activity.searchGoods();
        }

    }
}
