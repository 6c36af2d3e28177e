/*
 * Backs a list with a replaceable list of beans and keeps an empty-state panel in step with it,
 * while subclasses supply getView. setData swaps the list, refreshes the adapter, then shows the
 * empty panel only when there are no items. The empty panel, its text and its add button are found
 * in the activity when no fragment is given, or in the view passed to setRoot. With a fragment
 * those views stay null, and the empty panel is never toggled, until setRoot is called.
 */
package com.wp.common.ui.adapters;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.fragment.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter extends ListDoubleSlideAdapter {

	/**
	 * Public and so replaceable from outside; getCount and getItem tolerate null, but setData
	 * itself never leaves it null.
	 */
	public List<?> listBeans = new ArrayList<Object>();

	protected LayoutInflater inflater;
	protected Resources resouce;
	protected View emptyView;
	protected TextView add;
	private TextView emptyText;
	private BaseListFragment fragment;
	public BaseActivity activity;
	private String emptyInfo;
	private String addInfo;
	private View.OnClickListener onAdd;
	View rootView;

	public SimpleAdapter(BaseActivity activity, String emptyInfo,
			String addInfo,View.OnClickListener onAdd,BaseListFragment fragment) {
		this.activity = activity;
		this.emptyInfo = emptyInfo;
		this.addInfo = addInfo;
		this.onAdd = onAdd;
		this.fragment=fragment;
		inflater = LayoutInflater.from(activity);
		resouce = activity.getResources();
		
		// Only without a fragment are the views looked up in the activity's own layout.
		if(fragment==null){
			emptyView = activity.findViewById(R.id.emptyList);
			add = (TextView) activity.findViewById(R.id.add);
			emptyText = (TextView) activity.findViewById(R.id.emptyText);
			if (!TextUtils.isEmpty(emptyInfo)) {
				if (emptyText != null) {
					emptyText.setText(emptyInfo);
				}
			}
			// The add button becomes visible when either a label or a listener is given; with
			// neither, its visibility stays as laid out.
			if (add != null) {
				add.setOnClickListener(onAdd);
				if (!TextUtils.isEmpty(addInfo)) {
					add.setText(addInfo);
					add.setVisibility(View.VISIBLE);
				}
				if (onAdd != null) {
					add.setVisibility(View.VISIBLE);
				}
			}			
		}

	}

	/**
	 * Does nothing until an empty panel has been found, in the constructor or in setRoot.
	 */
	private void showEmptyView() {
		if (emptyView != null) {
			if (listBeans != null && listBeans.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getCount() {
		return listBeans == null ? 0 : listBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list the position itself is returned, boxed as an Integer.
		return listBeans == null ? position : listBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void setData(List<?> list) {
		if (list != null) {
			listBeans = list;
		} else {
			listBeans = new ArrayList<Object>();
		}
		// The adapter is refreshed first, and only then is the empty panel shown or hidden for the
		// new size.
		notifyDataSetChanged();
		showEmptyView();
	}
	
	
	/**
	 * Repeats the constructor's lookups against root, replacing any views found in the activity,
	 * and applies the current list state at once.
	 */
	public void setRoot(View root){
		rootView=root;
		emptyView = root.findViewById(R.id.emptyList);
		add = (TextView)root.findViewById(R.id.add);
		emptyText = (TextView) root.findViewById(R.id.emptyText);
		if (!TextUtils.isEmpty(emptyInfo)) {
			if (emptyText != null) {
				emptyText.setText(emptyInfo);
			}
		}
		if (add != null) {
			add.setOnClickListener(onAdd);
			if (!TextUtils.isEmpty(addInfo)) {
				add.setText(addInfo);
				add.setVisibility(View.VISIBLE);
			}
			if (onAdd != null) {
				add.setVisibility(View.VISIBLE);
			}
		}	
		showEmptyView();
	}

}
