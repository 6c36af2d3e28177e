/*
 * Holds static view helpers: screen width, a terms row with a styled link and a tick toggle,
 * attaching text watchers to edit fields, sizing GridView and ListView to fit their content, and
 * showing or hiding a text's parent. Sizing helpers measure adapter items and write the result
 * into layout params, so they need an adapter and layout params in place before the call.
 */
package com.wp.common.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.norneto.yunxiyaoxie.R;

/**
 * 有关视图的方法集合
 * 
 */
public class ToolOfViews {

    /**
     * Tag values that record the terms tick state on the image view; callers can compare the tag
     * to these to read it.
     */
    public static final String check = "check";
    public static final String uncheck = "uncheck";

    /**
     * 获取屏幕宽度
     * 
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 设置条款
     * 
     * @param activity
     */
    public static void initTiaokuan(final BaseActivity activity, Integer colorId, Integer strId, final String urlStr) {
        // sourceId is passed on but not read by the five-argument overload.
        initTiaokuan(activity, colorId, strId, urlStr, 0);
    }

    /**
     * 设置条款
     * 
     * @param activity
     */
    public static void initTiaokuan(final BaseActivity activity, Integer colorId, Integer strId, final String urlStr, int sourceId) {
        // The activity's layout must contain views with the tiaok and tiaokImg ids, or the calls
        // below fail on null.
        final TextView tiaokTv = (TextView) activity.findViewById(R.id.tiaok);
        final ImageView checkImage = (ImageView) activity.findViewById(R.id.tiaokImg);
        Resources resource = activity.getResources();
        // 设置条款点击
        if (!TextUtils.isEmpty(urlStr)) {
            tiaokTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 条款
                    Intent intent = new Intent();
                    intent.setClass(activity, WebNormalActivity.class);
                    intent.putExtra("INTENT_DATA", urlStr);
                    activity.startActivity(intent);
                }
            });
        }
        else {
            tiaokTv.setOnClickListener(null);
        }

        // Colouring needs both resource ids; passing either as null leaves the text as laid out.
        if (strId != null && colorId != null) {
            // 设置条款
            String strAll = resource.getString(strId);
            String strColor = resource.getString(colorId);
            int color = resource.getColor(R.color.blue);
            // The coloured string must appear inside the full string; the span covers its first
            // match only.
            int start = strAll.indexOf(strColor);
            SpannableString ss = new SpannableString(strAll);
            ss.setSpan(new ForegroundColorSpan(color), start, start + strColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tiaokTv.setText(ss);
        }

        // The tick starts checked every time this runs, whatever its earlier state.
        checkImage.setTag(check);
        checkImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the image and the tag together, so the tag always matches the
                // drawable shown.
                if (check.equals(checkImage.getTag())) {
                    checkImage.setImageResource(R.drawable.check_unselect);
                    checkImage.setTag(uncheck);
                }
                else {
                    checkImage.setImageResource(R.drawable.check_select);
                    checkImage.setTag(check);
                }
            }
        });
    }

    /**
     * 设置条款
     * 
     * @param activity
     */
    public static void initTiaokuan(final BaseActivity activity, final String urlStr, int sourceId) {
        initTiaokuan(activity, null, null, urlStr, sourceId);
    }

    /**
     * 设置编辑框清除
     * 
     * @param editText
     */
    public static void setEditClear(EditText editText) {
        WatcherClear watcherText = new WatcherClear(editText);
        editText.addTextChangedListener(watcherText);
    }

    /**
     * 设置编辑框分开电话
     * 
     * @param editText
     */
    public static void setEditDividPhone(EditText editText) {
        WatcherPhoneText watcherText = new WatcherPhoneText(editText);
        editText.addTextChangedListener(watcherText);
    }

    /**
     * 设置编辑框分开
     * 
     * @param editText
     */
    public static void setEditDividPoint(EditText editText, WatcherCardText.OnChangeString onChangeString) {
        WatcherCardText watcherText = new WatcherCardText(editText);
        watcherText.setOnChangeString(onChangeString);
        // Sets the watcher's grouping length to 4.
        watcherText.setDividLenth(4);
        editText.addTextChangedListener(watcherText);
    }

    /**
     * 设置用户输入限制
     * 
     * @param editText
     * @param lengthLimit
     * @param isSpace
     */
    public static void setEditLimit(EditText editText, Integer lengthLimit, boolean isSpace) {
        WatcherPriceText watcherText = new WatcherPriceText(editText);
        watcherText.setLengthLimit(lengthLimit);
        watcherText.setIsPriceLimit(isSpace);
        editText.addTextChangedListener(watcherText);
    }

    /**
     * 限制输入价格
     * 
     * @param editText
     */
    public static void setEditPricePoint(EditText editText) {
        WatcherPriceText watcherText = new WatcherPriceText(editText);
        editText.addTextChangedListener(watcherText);
    }

    /**
     * 限制输入价格
     * 
     * @param editText
     */
    public static void setEditPricePoint(EditText editText, WatcherPriceText.OnTextUpdateListener onTextUpdateListener) {
        WatcherPriceText watcherText = new WatcherPriceText(editText);
        watcherText.setOnTextUpdateListener(onTextUpdateListener);
        editText.addTextChangedListener(watcherText);
    }

    /**
     * 动态设置gridView的高度来避免出现一排滚动现象
     */
    public static void setGridViewHeight(GridView gridview, Integer itemHeight, Integer colnums) {
        // The adapter must be a BaseAdapter or the cast fails; with no adapter nothing changes.
        BaseAdapter baseAdapter = (BaseAdapter) gridview.getAdapter();

        if (baseAdapter != null) {
            int totalHeight = 0;
            int count = baseAdapter.getCount();
            // Turns item count into a row count by rounding up: 7 items in 3 columns gives 3 rows.
            if (colnums != null) {
                if (count % colnums == 0) {
                    count = count / colnums;
                }
                else {
                    count = count / colnums + 1;
                }
            }
            // Measures the first count items, one per row, and uses each height as that row's
            // height.
            for (int i = 0; i < count; i++) {
                View listItem = baseAdapter.getView(i, null, gridview);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            if (itemHeight != null) {
                // Adds one spacing per row plus one, so 3 rows with spacing 10 add 40.
                totalHeight += itemHeight * (count + 1);
            }
            ViewGroup.LayoutParams params = gridview.getLayoutParams();
            params.height = totalHeight;
            gridview.setLayoutParams(params);
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 动态设置gridView的宽度和列数
     */
    public static void setGridViewValue(GridView gridView, int count, int column, int itemSpace) {
        int colSize = 0;// 列数
        // colSize is the item count divided by itemSpace, rounded up; below column times itemSpace
        // it is raised to at least column. With column 4 and itemSpace 2, 5 items give 4 and 10
        // items give 5.
        if (count >= column * itemSpace) {
            if (count % itemSpace == 0) {
                colSize = count / itemSpace;
            }
            else {
                colSize = count / itemSpace + 1;
            }
        }
        else {
            if (count % itemSpace == 0) {
                colSize = count / itemSpace;
            }
            else {
                colSize = count / itemSpace + 1;
            }
            if (colSize < column) {
                colSize = column;
            }
        }
        // Uses the grid's grandparent width, which is 0 before layout, so it falls back to screen
        // width; both parents must exist.
        int windowWidth = ((ViewGroup) gridView.getParent().getParent()).getWidth();
        if (windowWidth <= 0) {
            windowWidth = getScreenWidth(gridView.getContext());
        }
        if (windowWidth > 0) {
            int padding = gridView.getPaddingLeft();
            // Fits column items across the width with left padding as gaps: width 1080, 4 columns
            // and padding 20 give (1080 - 100) / 4 = 245.
            int itemWidth = (windowWidth - (column + 1) * padding) / column;
            // 重新布局
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // Width grows with colSize, so with 5 columns and the numbers above it is 5 * 245 + 6
            // * 20 = 1345.
            params.width = colSize * itemWidth + (colSize + 1) * padding;
            gridView.setLayoutParams(params);
            gridView.setColumnWidth(itemWidth);
            gridView.setHorizontalSpacing(padding);
            // NO_STRETCH keeps the column width fixed to the computed value.
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setNumColumns(colSize);
        }
    }

    /**
     * 设置编辑框输入长度
     * 
     * @param editText
     * @param lengthLimit
     * @param textView
     */
    public static void setLengthWatcher(EditText editText, Integer lengthLimit, TextView textView) {
        WatcherLengthText watcherText = new WatcherLengthText(editText);
        watcherText.setLengthLimit(lengthLimit);
        watcherText.setTextView(textView);
        editText.addTextChangedListener(watcherText);
    }

    /**
     * 动态设置listview的高度来避免出现一排滚动现象
     */
    public static void setListViewHeight(ListView listView, Integer count) {
        BaseAdapter baseAdapter = (BaseAdapter) listView.getAdapter();

        if (baseAdapter != null) {
            int totalHeight = 0;
            int count1 = baseAdapter.getCount();
            // A non-null count caps how many rows are measured; a null count measures every item.
            if (count != null && count1 > count) {
                count1 = count;
            }
            for (int i = 0; i < count1; i++) {
                View listItem = baseAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            int dividerHeight = listView.getDividerHeight();
            // Dividers only sit between rows, so 3 rows add two divider heights and an empty list
            // adds none.
            totalHeight += dividerHeight * Math.max(count1 - 1, 0);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置用于显示和隐藏
     * 
     * @param textView
     * @param value
     */
    public static boolean setText(TextView textView, String value, boolean isText, int visibility) {
        // Returns false for null or empty text; the parent, which must be a ViewGroup, then takes
        // the given visibility, otherwise it is made visible.
        textView.setText(value);
        ViewGroup pviewGroup = null;
        ViewParent parent = textView.getParent();
        if (parent != null) {
            pviewGroup = (ViewGroup) parent;
        }
        boolean isSetText = true;
        if (TextUtils.isEmpty(value)) {
            isSetText = false;
        }
        if (pviewGroup != null) {
            if (isSetText) {
                pviewGroup.setVisibility(View.VISIBLE);
            }
            else {
                pviewGroup.setVisibility(visibility);
            }
        }
        return isSetText;
    }

}
