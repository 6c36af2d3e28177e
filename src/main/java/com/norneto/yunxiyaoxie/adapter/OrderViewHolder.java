/*
 * A pure data holder with no logic and no constructor arguments. Each screen assigns only the
 * fields its own layout has. Any reader must therefore check a field for null before using it on a
 * screen that may not set it.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one order: a row of OrdersAdapter, or the state label and button bar of the
 * order detail and contract screens. ToolOfOrder fills the buttons it finds; unset fields stay null.
 */
public class OrderViewHolder {

    /**
     * The diliver fields mirror the plain left and right button fields for a second button bar.
     * Each bar has a layout, a pair of buttons, and an icon and a text per button.
     */
    public View buttonLayout;
    public View leftButton;
    public View rightButton;
    public View diliverLayout;
    public View diliverLeftButton;
    public View diliverRightButton;
    public View actionLayout;

    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView diliverLeftIcon;
    public ImageView diliverRightIcon;

    public TextView leftText;
    public TextView rightText;
    public TextView diliverLeftText;
    public TextView diliverRightText;
    public TextView stateText;
    public TextView cancelButton;
    public TextView completeButton;
    public TextView reorderButton;

    public View layoutItem;
    public View layoutItem1;
    public View hideLine;

    public TextView applyButton;
    public TextView applyButton1;
    public TextView applyButton2;
    public TextView completeButton1;
    public TextView completeButton2;
    public TextView baoDanNumView;
    public TextView baoDanTimeView;
    public TextView hospitalNameView;
    public TextView factoryNameView;
    public TextView goodsNameView;

    public OrderViewHolder(){
    }
}
