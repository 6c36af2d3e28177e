/*
 * Renders address choices in a list, showing only each DbXBAddressBean's name in a row inflated
 * from xb_item_e1addrchoose. It relies on the parent adapter for the inflater and for getItem, and
 * hands only the activity to its constructor.
 */
package com.wp.common.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.HashMap;

/**
 * 地址选择
 */
public class BAddrChooseAdapter extends SimpleAdapter {
    HashMap<Integer, DbXBAddressBean> addrMaps;


    public BAddrChooseAdapter(BaseActivity activity) {
        super(activity, null, null, null, null);

    }

    /**
     * 得到对应position的View
     */
    public View getView(final int position, View convertView, ViewGroup parent) {


        Holder holder = null;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        }
        // Checking item2 as well means a recycled view whose Holder lacks this layout's views is
        // replaced by a fresh inflation.
        if (convertView == null || holder == null || holder.item2 == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.xb_item_e1addrchoose, null);

            holder.item1 = convertView.findViewById(R.id.item1);
            holder.item2 = convertView.findViewById(R.id.item2);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        }
        Object object = getItem(position);
        // Items that are not a DbXBAddressBean leave the row's name text as it was.
        if (object != null && object instanceof DbXBAddressBean) {
            DbXBAddressBean bean = (DbXBAddressBean) object;


            holder.name.setText(bean.getName());
        }
        return convertView;
    }

    class Holder {
        TextView name;
        View item1;
        View item2;
    }

}
