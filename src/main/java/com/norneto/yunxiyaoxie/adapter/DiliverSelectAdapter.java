/*
 * Builds the rows of the delivery-company picker: each row shows a company name and phone number.
 * Whether a row gets a section header depends on comparing it with the row above. Rows whose
 * isCommon is "1" form a block headed "常用快递", and other rows are grouped by the first letter of
 * their company code. Views are cached in a DiliverSelectHolder kept as the view tag.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.YXOrderDiliverSelectActivity;

/**
 * @see YXOrderDiliverSelectActivity
 */
public class DiliverSelectAdapter extends SimpleAdapter {

    YXOrderDiliverSelectActivity selectActivity;
    private String currentCode = null;
    
    public DiliverSelectAdapter(YXOrderDiliverSelectActivity context) {
        super(context, null, null, null, null);
        selectActivity = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //resuming view.
        DiliverSelectHolder holder = null;
        if (convertView != null) holder = (DiliverSelectHolder) convertView.getTag();
        // A recycled view is reused only if its tag holds a holder with secondRow set; otherwise a
        // fresh row is inflated.
        if (convertView == null || holder == null || holder.secondRow == null) {
            holder = new DiliverSelectHolder(this);
            convertView = inflater.inflate(R.layout.yx_item_checklist, null);
            holder.commonLabel = convertView.findViewById(R.id.item1);
            holder.secondRow = convertView.findViewById(R.id.item2);
            holder.rowLayout = convertView.findViewById(R.id.item1A);
            holder.nameView = (TextView) convertView.findViewById(R.id.companyName);
            holder.phoneView = (TextView) convertView.findViewById(R.id.phoneNumber);
            holder.codeView = (TextView) convertView.findViewById(R.id.companyCode);
            convertView.setTag(holder);
        }
        
        String companyCode = null;
        String previousIsCommon = null;
        String previousCode = null;
        // Only the first letter of the previous row's code is kept, to compare with this row's
        // first letter. The first row has no previous row, so both previous values stay null.
        int previousPosition = (position - 1);
        if (previousPosition >= 0) {
            YXOrderDiliverBean diliver = (YXOrderDiliverBean) getItem(previousPosition);
            previousIsCommon = diliver.getIsCommon();
            previousCode = diliver.getCompanyCode();
            if (!TextUtils.isEmpty(previousCode)) {
                previousCode = previousCode.substring(0, 1);
            }
        }
        
        String isCommon = null;
        YXOrderDiliverBean diliver = (YXOrderDiliverBean) getItem(position);
        isCommon = diliver.getIsCommon();
        companyCode = diliver.getCompanyCode();
        if (!TextUtils.isEmpty(companyCode)) {
            companyCode = companyCode.substring(0, 1);
        }
        
        holder.nameView.setText(diliver.getCompanyName());
        holder.phoneView.setText(diliver.getPhoneNumber());
        // Example: isCommon values "1", "1", "0" with codes "sf", "yt", "zt" give the headers
        // 常用快递, none, then Z.
        if ("1".equals(isCommon)) {
            if (!"1".equals(previousIsCommon)) {
                holder.commonLabel.setVisibility(View.VISIBLE);
                holder.codeView.setText("常用快递");
                holder.rowLayout.setBackgroundColor(Color.WHITE);
            } else {
                holder.commonLabel.setVisibility(View.GONE);
            }
        } else {
            // A row with an empty code never gets a letter header. The letter is compared as
            // stored and upper-cased only for display.
            if (!TextUtils.isEmpty(companyCode) && !companyCode.equals(previousCode)) {
                holder.commonLabel.setVisibility(View.VISIBLE);
                holder.codeView.setText(companyCode.toUpperCase());
                holder.rowLayout.setBackgroundColor(0x0);
            } else {
                holder.commonLabel.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
