/*
 * Supplies hospital suggestions to an AutoCompleteTextView. setData stores the full list.
 * ArrayFilter then keeps the entries whose hospital name contains the typed text and publishes
 * them into filtedListBeans, which getCount, getItem and getView read. Touching the field reruns
 * the filter synchronously with the current text and opens the drop-down, so an empty field lists
 * every hospital. Every non-null entry of the list must be a YXSelectHospitalBean, because the
 * filter casts each one to that type.
 */
package com.wp.common.ui.adapters;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.wp.common.database.beans.YXSelectHospitalBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;

/**
 * 下拉选择医院
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable{
    protected BaseActivity activity;
    protected LayoutInflater inflater;
    protected Resources resouce;
    //原始数据
    protected ArrayList<BaseResponseBean> originalListBeans;
    //通过Filter得到过滤的列表
    protected ArrayList<BaseResponseBean> filtedListBeans;
    private String type;
    private AutoCompleteTextView autoComplete;

    public AutoCompleteAdapter(BaseActivity activity, final AutoCompleteTextView autoComplete) {
        this.activity = activity;
        this.autoComplete = autoComplete;

        inflater = LayoutInflater.from(activity);
        resouce = activity.getResources();



        // A threshold of 1 makes the widget start filtering after the first typed character.
        autoComplete.setThreshold(1);

        autoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Called directly instead of filter(), so the results are published synchronously here.
                // The drop-down then shows the freshly filtered filtedListBeans.
                getFilter();
                if (mFilter != null) {
                    mFilter.publishResults(autoComplete.getText(), mFilter.performFiltering(autoComplete.getText().toString()));
                    autoComplete.showDropDown();
                }
                // The listener reacts to every touch event, whether down, move or up, and returns
                // false so the text view still handles the touch as usual.
                return false;
            }
        });

    }


    /**
     * 得到数据总数
     */
    @Override
    public int getCount() {
        // Before the first filter pass filtedListBeans is null, so the list reports no rows.
        return filtedListBeans==null?0:filtedListBeans.size();
    }
    /**
     * Created lazily by getFilter; the touch listener calls getFilter first, so this field is set
     * before it is used.
     */
    ArrayFilter mFilter;

    /**
     * 得到一个Filter
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }
    /**
     * 得到特定position的Item
     */
    public Object getItem(int position) {
        // The Integer fallback can only come up before any filter pass has run, and getCount is
        // then 0, so the adapter reports no rows to ask for.
        return filtedListBeans==null?Integer.valueOf(position):filtedListBeans.get(position);
    }

    /**
     * 得到每个Item的ID
     */
    public long getItemId(int position) {
        return position;
    }
    public String getType() {
        return type;
    }



    /**
     * 得到对应position的View
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call gives the drop-down list its rounded-corner background drawable.
        parent.setBackgroundResource(R.drawable.xb_bg_corner5);
        Holder holder = null;
        if(convertView!=null) {
            holder = (Holder)convertView.getTag();
        }
        // A recycled row is reused only if it carries a Holder with its name view; otherwise a
        // fresh row is inflated.
        if(convertView==null||holder==null||holder.name==null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.cm_item_autocomplete, null);

            holder.name = (TextView)convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        }

        Object object = getItem(position);
        if(object!=null&&object instanceof YXSelectHospitalBean) {
            YXSelectHospitalBean bean = (YXSelectHospitalBean)object;
            holder.name.setText(bean.getHospitalName());
        }
        return convertView;
    }

    /**
     * Only stores the list; the shown rows change on the next filter pass, not here.
     */
    public void setData(ArrayList<BaseResponseBean> listBeans) {
        this.originalListBeans = listBeans;
    }

    public void setType(String type) {
        this.type = type;
    }
    class Holder {
        TextView name;
    }




    class ArrayFilter extends Filter {
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // A missing list is replaced by an empty one, so filtering before setData yields zero
            // results instead of failing.
            if(originalListBeans==null) {
                originalListBeans = new ArrayList<BaseResponseBean>();
            }
            //没有过滤的字符串，则将所有数据返回
            if (TextUtils.isEmpty(prefix)) {
                // The original list itself is returned, not a copy, so afterwards filtedListBeans
                // refers to the same list object as originalListBeans.
                ArrayList<BaseResponseBean> list = originalListBeans;
                results.values = list;
                results.count = list.size();
            }else{
                //若过滤字符串不为空，则将过滤后的列表返回
                String prefixString = prefix.toString();
                ArrayList<BaseResponseBean> values = originalListBeans;
                int count = values.size();
                ArrayList<BaseResponseBean> newValues = new ArrayList<BaseResponseBean>(count);

                for (int i = 0; i < count; i++) {
                    BaseResponseBean bean = values.get(i);
                    if(bean==null) {
                        continue;
                    }
                    YXSelectHospitalBean itemBean = (YXSelectHospitalBean)bean;
                    String valueText = itemBean.getHospitalName();
                    // 将原始Item与过滤字符串做匹配
                    // 如果原始Item包含过滤字符串，则将其放入新的容器中
                    if (valueText!=null&&valueText.contains(prefixString)) {
                        newValues.add(itemBean);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }



        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // 得到过滤之后的列表
            filtedListBeans = (ArrayList<BaseResponseBean>)results.values;
            if (results.count <= 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
