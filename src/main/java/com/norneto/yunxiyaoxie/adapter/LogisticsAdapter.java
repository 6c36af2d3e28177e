/*
 * Renders a delivery-tracking timeline in which each row shows one YXOrderDiliverBean's time and
 * context text. The row's position alone decides which connector lines are visible and whether the
 * large or small icon is drawn. This makes the first row look like the head of the timeline and
 * the last row like its tail. Views are cached in a SettingsItemHolder stored as the view tag.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

public class LogisticsAdapter extends SimpleAdapter {

    /**
     * Field initializers run after the SimpleAdapter constructor returns, so these read resouce as
     * that constructor left it.
     */
    private int highlightColor = resouce.getColor(R.color.text_blue1);
    private int normalColor = resouce.getColor(R.color.text_gray4);
    
    public LogisticsAdapter(BaseActivity context) {
        super(context, null, null, null, null);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //resuming view
        SettingsItemHolder holder = null;
        if (convertView != null) holder = (SettingsItemHolder) convertView.getTag();
        // A view without a holder, or whose holder has a null layoutOne, is replaced by a freshly
        // inflated row.
        if (convertView == null || holder == null || holder.layoutOne == null) {
            holder = new SettingsItemHolder(this);
            
            convertView = inflater.inflate(R.layout.yx_item_orderlogistic, null);
            holder.layoutOne   = convertView.findViewById(R.id.item1);
            holder.layoutTwo   = convertView.findViewById(R.id.item2);
            holder.layoutThree = convertView.findViewById(R.id.line1);
            holder.layoutFour  = convertView.findViewById(R.id.line2);
            holder.layoutFive  = convertView.findViewById(R.id.line3);
            holder.icon        = (ImageView)convertView.findViewById(R.id.image);
            holder.titleText   = (TextView) convertView.findViewById(R.id.date);
            holder.contentText = (TextView) convertView.findViewById(R.id.deliveryInfo);
            convertView.setTag(holder);
        }
        
        //timeline lines and icon depend on the row's position.
        if (position == 0) {
            // Position 0 is checked before the last index, so in a one-row list that row takes
            // this branch and keeps line2 and line3 visible.
            holder.layoutThree.setVisibility(View.INVISIBLE);
            holder.layoutFour.setVisibility(View.VISIBLE);
            holder.layoutFive.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.eng_logistics_big);
        } else if (position == getCount() - 1) {
            holder.layoutThree.setVisibility(View.VISIBLE);
            holder.layoutFour.setVisibility(View.INVISIBLE);
            holder.layoutFive.setVisibility(View.INVISIBLE);
            holder.icon.setImageResource(R.drawable.eng_logistics_smal);
        } else {
            holder.layoutThree.setVisibility(View.VISIBLE);
            holder.layoutFour.setVisibility(View.VISIBLE);
            holder.layoutFive.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.eng_logistics_smal);
        }
        
        //resuming data
        YXOrderDiliverBean logistiItem = null;
        // A null item is drawn from an empty bean, so the cast and the getters below still run.
        Object item = getItem(position);
        if (item != null) {
            logistiItem = (YXOrderDiliverBean) item;
        } else {
            logistiItem = new YXOrderDiliverBean();
        }
        String logisticsDate = logistiItem.getTime();
        String logisticsContext = logistiItem.getContext();
        holder.titleText.setText(logisticsDate);
        holder.contentText.setText(logisticsContext);
        
        return convertView;
    }

}
