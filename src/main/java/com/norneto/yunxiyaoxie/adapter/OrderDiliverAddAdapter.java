/*
 * Backs an editable list of delivery entries. Each entry is a YXOrderDiliverBean with an express
 * number, sender and phone, plus a chosen company held as a nested bean. getView binds each row
 * and attaches a DiliverDeleteListener that removes the row and a DiliverSelectClickListener that
 * opens the company picker for that position. setDiliverAt stores a picked company on the row at a
 * given position. A single FocusRestorer receives each bound row's holder through
 * attachRowListeners.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.YXOrderDiliverAddActivity;
import com.norneto.yunxiyaoxie.focus.FocusRestorer;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流添加
 * @see YXOrderDiliverAddActivity
 * @see YXOrderDiliverBean
 */
public class OrderDiliverAddAdapter extends SimpleAdapter {

    private YXOrderDiliverAddActivity addActivity;
    
    private ListView listView;
    private FocusRestorer helper;
    
    public OrderDiliverAddAdapter(YXOrderDiliverAddActivity context, ListView list) {
        super(context, null, null, null, null);
        addActivity = context;
        listView = list;
        
        // One FocusRestorer is built per adapter and passed to every DeliverAddHelper it creates.
        helper = new FocusRestorer(context, this, list);
    }
    
    /**
     * When collecting, returns an error message for the first incomplete row,
     * otherwise a list of copies without the selected company; when not
     * collecting, returns the adapter's own list.
     */
    public Object validateAndCollect(boolean collect) {
        List<YXOrderDiliverBean> results = new ArrayList<YXOrderDiliverBean>();
        // Null rows are skipped but still counted, so the row number in a message is the list
        // index plus one. Checks run in the order number, company, sender, phone; for example, an
        // empty express number at index 1 returns "请填写第2条物流单号".
        for (int index = 0; index < listBeans.size(); index++) {
            Object object = listBeans.get(index);
            if (object == null) { continue; }
            YXOrderDiliverBean diliverItem = (YXOrderDiliverBean) object;
            if (collect && TextUtils.isEmpty(diliverItem.getExpressNumber())) {
                return "请填写第" + (index + 1) + "条物流单号";
            }
            if (collect && TextUtils.isEmpty(diliverItem.getExpressType())) {
                return "请选择第" + (index + 1) + "条物流公司";
            }
            if (collect && TextUtils.isEmpty(diliverItem.getExpressPerson())) {
                return "请填写第" + (index + 1) + "条发货人";
            }
            if (collect && TextUtils.isEmpty(diliverItem.getExpressPhone())) {
                return "请填写第" + (index + 1) + "条发货人联系方式";
            }
            if (collect) {
                try {
                    // Only the copy has its nested company cleared, so the listed beans keep
                    // theirs for display; if clone throws, the row is added as it is.
                    diliverItem = diliverItem.clone();
                    diliverItem.setDiliverBean(null);
                } catch (CloneNotSupportedException e) {
                }
                results.add(diliverItem);
            }
        }
        if (collect) { return results; }
        // Without collect, no row is checked and the adapter's own list object is returned.
        return listBeans;
    }

    public void setDiliverAt(YXOrderDiliverBean diliverBean, int p) {
        try {
            YXOrderDiliverBean item =
                    (YXOrderDiliverBean) listBeans.get(p);
            // Any exception here, such as an index outside the list, is caught, and the list is
            // then not refreshed.
            item.setDiliverBean(diliverBean);
            notifyDataSetChanged();
        } catch (Exception e) { }
    }
    
    public void setItems(List<?> items) {
        setData(items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeliverAddHelper holder = null;
        if (convertView != null) holder = (DeliverAddHelper) convertView.getTag();
        // A recycled view is reused only if its tag holds a DeliverAddHelper with nameInput set.
        if (convertView == null || holder == null || holder.nameInput == null) {
            holder = new DeliverAddHelper(addActivity, this, helper);
            convertView = inflater.inflate(R.layout.xb_item_e1wbapply, null);
            holder.sectionView = convertView.findViewById(R.id.titleDelete);
            holder.hintText = (TextView) convertView.findViewById(R.id.title);
            holder.nameInput = (EditText) convertView.findViewById(R.id.expressNumber);
            holder.phoneInput = (EditText) convertView.findViewById(R.id.expressPerson);
            holder.addressInput = (EditText) convertView.findViewById(R.id.expressPhone);
            holder.titleText = (TextView) convertView.findViewById(R.id.expressType);
            convertView.setTag(holder);
        }
        
        YXOrderDiliverBean bean = (YXOrderDiliverBean) getItem(position);
        
        holder.nameInput.setText(bean.getExpressNumber());
        holder.phoneInput.setText(bean.getExpressPerson());
        holder.addressInput.setText(bean.getExpressPhone());
        YXOrderDiliverBean diliverBean = bean.getDiliverBean();
        String diliverName = (diliverBean == null ? null : diliverBean.getCompanyName());
        holder.titleText.setText(diliverName);
        // Rows are labelled from 1, so position 2 shows "物流3".
        holder.hintText.setText("物流" + (position + 1));
        // Listeners are recreated on every bind so they carry the current bean and position, not
        // those of the row the view showed before.
        holder.sectionView.setOnClickListener(new DiliverDeleteListener(this, bean));
        holder.titleText.setOnClickListener(new DiliverSelectClickListener(this, position));
        
        helper.attachRowListeners(holder, position);
        return convertView;
    }
    
}
