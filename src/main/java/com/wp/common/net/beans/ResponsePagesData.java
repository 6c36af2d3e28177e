/*
 * Holds one page of a paged server result: the total count, the current page, the page total, the
 * raw JSON text of the page's items and the beans parsed from that text. initItems reads the item
 * text under a key the caller chooses and turns it into beans of the given Type through
 * BaseResponseBean.gsonToBeans. beanToJson writes back only the three paging fields.
 */
package com.wp.common.net.beans;

import android.text.TextUtils;

import com.wp.common.net.BaseResponseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponsePagesData extends BaseResponseBean {
    private static final long serialVersionUID = -5976560148312818164L;
    private String count;
    private Integer currentPage;
    private Integer totalPages;

    private String itemDatas;

    private ArrayList<BaseResponseBean> datas;

    private void initDatas(Type type) {
        // Null or empty item text skips parsing, so datas keeps its earlier value, which is null
        // unless setDatas ran.
        if (!TextUtils.isEmpty(this.itemDatas)) {
            this.datas = BaseResponseBean.gsonToBeans(type, this.itemDatas, null);
        }
    }

    public String beanToJson() { // 把当前bean 转换成 json 语句
        JSONObject json = new JSONObject();
        try {
            // org.json's put drops a key whose value is null, so paging fields that were never set
            // are left out of the output instead of being written as null.
            json.put("count", count);
            json.put("currentPage", currentPage);
            json.put("totalPages", totalPages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getCount() {
        return count;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public ArrayList<BaseResponseBean> getDatas() {
        return datas;
    }

    public String getItemDatas() {
        return itemDatas;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void initItems(JSONObject json, String key, Type type) {
        // Any failure while reading the key or converting the items is only logged. itemDatas may
        // already hold the new text while datas keeps its previous value, so callers must handle a
        // null list.
        try {
            this.itemDatas = this.jsonGetString(json, key);
            this.initDatas(type);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setDatas(ArrayList<BaseResponseBean> datas) {
        this.datas = datas;
    }

    public void setItemDatas(String itemDatas) {
        this.itemDatas = itemDatas;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

}
