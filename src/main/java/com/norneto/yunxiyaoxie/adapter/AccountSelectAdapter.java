/*
 * The list adapter for the account type picker. getView inflates a row or reuses one, keeps its
 * views in an AccountSelectHolder, sets the dividers and the cancel view by position, and fills
 * the icon, title and content from the YXMessageBean at that position. Row clicks go to
 * AccountSelectActionClickListener, and the cancel view goes to AccountSelectCloseClickListener;
 * both reach this adapter's filter and activity. YXAcountSelectActivity sets the filter and filter
 * id before setData.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

/**
 * 账户类型选择列表Adapter
 */
public class AccountSelectAdapter extends SimpleAdapter {

    public AccountSelectAdapter(BaseActivity activity) {
        // No rows are passed here; they arrive later through setData.
        super(activity, null, null, null, null);

    }

    /**
     * A non-empty filter shifts which apply screen each row opens; see AccountSelectActionClickListener.
     */
    String filter;
    /**
     * AccountSelectActionClickListener reads the filter field directly. Nothing is redrawn here,
     * so set it before rows are bound.
     */
    public void setFilter(String filter){
        this.filter = filter;
    }

    /**
     * When non-empty, the last row shows the cancel view.
     */
    private String filterId;

    /**
     * Read only when the last row is bound, so a change takes effect once that row is bound again.
     */
    public void setFilterId(String filterId){
        this.filterId = filterId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder stays null when convertView has no tag; a non-null tag is cast to
        // AccountSelectHolder without a check.
        AccountSelectHolder holder =null;
        if(convertView!=null){
            holder = (AccountSelectHolder)convertView.getTag();
        }

        // Reuse only a view whose tag is a AccountSelectHolder with its views found; otherwise inflate a
        // new row.
        if(convertView==null ||  holder==null||//
                holder.iconView==null){

            // The holder keeps a reference to this adapter.
            holder = new AccountSelectHolder(this);

            //加载Item
            convertView = inflater.inflate(R.layout.yx_item_accountselect, null);

            holder.lineTopView = convertView.findViewById(R.id.lineTop);
            holder.lineBottom0View = convertView.findViewById(R.id.lineBottom0);
            holder.lineBottom1View = convertView.findViewById(R.id.lineBottom1);
            holder.actionOutView = convertView.findViewById(R.id.actionOut);
            holder.cancelView = convertView.findViewById(R.id.cancel);

            holder.iconView = (ImageView) convertView.findViewById(R.id.img);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);

            // The tag lets a later getView on this recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        }

        // Each divider and the cancel view get their visibility set in both branches because
        // recycled rows keep the previous state. A one-row list is both first and last.
        if(position == 0){
            //当做第一条信息处理
            holder.lineTopView.setVisibility(View.VISIBLE);
        } else {
            holder.lineTopView.setVisibility(View.GONE);
        }
        // For example, with four rows position 3 is last and shows lineBottom1, plus the cancel
        // view when filterId is set. Positions 0 to 2 show lineBottom0, and position 0 also shows
        // lineTop.
        if(position == getCount() - 1){
            //当作最后一条信息处理
            holder.lineBottom1View.setVisibility(View.VISIBLE);
            holder.lineBottom0View.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(filterId)){
                holder.cancelView.setVisibility(View.VISIBLE);
            }
            else{
                holder.cancelView.setVisibility(View.GONE);
            }
        } else {
            holder.lineBottom0View.setVisibility(View.VISIBLE);
            holder.lineBottom1View.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.GONE);
        }
        // Listeners are replaced on each bind so the action carries this row's current position.
        holder.cancelView.setOnClickListener(new AccountSelectCloseClickListener(this));
        holder.actionOutView.setOnClickListener(new AccountSelectActionClickListener(this, position));

        // getItem may return null; in that case the three views are hidden instead of filled.
        YXMessageBean item = (YXMessageBean)getItem(position);

        if(!(item==null)){
            holder.contentView.setText(item.getMessageContent());
            // getfId is used directly as a drawable resource id.
            holder.iconView.setImageResource(item.getfId());
            holder.titleView.setText(item.getTitle());
        }else{
            holder.contentView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
        }


        return convertView;
    }

}
