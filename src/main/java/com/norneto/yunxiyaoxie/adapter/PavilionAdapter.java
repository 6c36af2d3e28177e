/*
 * Shows pavilions in a grid where at most three can be picked, tracked as parallel lists of ids
 * and beans. The constructor registers a PavilionItemClickListener on the GridView, which edits
 * both lists through the getters and triggers a redraw. getView then loads each pavilion's image
 * from getPavilionImgUrl when its id is selected and from getH5 otherwise, with a matching name
 * colour.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.wp.common.database.beans.YXPavilion;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;

/**
 * 展馆选择列表Adapter
 */
public class PavilionAdapter extends SimpleAdapter {

    private SyncBitmap imageLoader;
    /**
     * Kept index-aligned with selectedPavilions: the id at index i belongs to the pavilion at
     * index i.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private ArrayList<YXPavilion> selectedPavilions = new ArrayList<>();

    /**
     * Both colours are read once, at construction, through the base class's resouce field.
     */
    private int selectedColor = resouce.getColor(R.color.text_blue1);
    private int unselectedColor = resouce.getColor(R.color.text_gray3);

    public PavilionAdapter(BaseActivity activity, GridView gridView) {
        super(activity, null, null, null, null);

        imageLoader = SyncBitmap.create(activity);
        gridView.setOnItemClickListener(new PavilionItemClickListener(this));
    }

    /**
     * 获取当前选中展馆列表
     */
    public ArrayList<YXPavilion> getSelectedPavilions(){
        // Returns the live list rather than a copy, so the click listener changes the adapter's
        // state through it directly.
        return this.selectedPavilions;
    }

    /**
     * 获取当前选中展馆ID列表
     */
    public ArrayList<String> getSelectedIds(){
        return selectedIds;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PavilionHolder holder =null;
        if(convertView!=null){
            holder = (PavilionHolder)convertView.getTag();
        }
        // A recycled view is reused only when it carries a PavilionHolder with bound views;
        // otherwise the row is inflated again.
        if(convertView==null || holder==null ||//
                holder.itemView1==null){

            holder = new PavilionHolder(this);

            //加载Item
            convertView = inflater.inflate(R.layout.yx_item_department, null);

            holder.itemView1 = convertView.findViewById(R.id.item1);
            holder.itemView2 = convertView.findViewById(R.id.item2);
            holder.grayImgView = (TextView) convertView.findViewById(R.id.grayImg);
            holder.pavilionImgView = (TextView) convertView.findViewById(R.id.pavilionImgUrl);
            holder.pavilionNameView = (TextView) convertView.findViewById(R.id.pavilionName);

            convertView.setTag(holder);
        }

        YXPavilion pavilion = (YXPavilion)getItem(position);
        holder.pavilionNameView.setText(pavilion.getPavilionName());

        String pid = pavilion.getPavilionId();
        // Set on every bind, so this view stays hidden for every bound row.
        holder.grayImgView.setVisibility(View.GONE);

        // 选中时显示选中图片和颜色
        if(!TextUtils.isEmpty(pid) && getSelectedIds().contains(pid)){
            imageLoader.display(holder.pavilionImgView, pavilion.getPavilionImgUrl());
            holder.pavilionNameView.setTextColor(selectedColor);
        }
        else{
            imageLoader.display(holder.pavilionImgView, pavilion.getH5());
            holder.pavilionNameView.setTextColor(unselectedColor);
        }

        return convertView;
    }

}
