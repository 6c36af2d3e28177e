/*
 * Holds the widgets of a delivery-address section and the objects it takes from its host: the
 * order activity, a list adapter, a focus-restoring callback and the normal database manager. The
 * constructor passes the host and adapter to bind(), then keeps the callback. bind() ends by
 * calling initViews(), which has an empty body, so construction assigns none of the public view
 * fields.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.activity.YXOrderDiliverAddActivity;
import com.norneto.yunxiyaoxie.focus.FocusRestorer;

public class DeliverAddHelper
{
	public View sectionView;
	public TextView titleText;
	public EditText nameInput;
	public EditText phoneInput;
	public EditText addressInput;
	
	public TextView hintText;

	private YXOrderDiliverAddActivity activity;
	private SimpleAdapter listAdapter;
	private FocusRestorer callback;
	private NormalDbManager normalDb;
	
	public DeliverAddHelper(YXOrderDiliverAddActivity activity, SimpleAdapter imgAdapter1,
			FocusRestorer scrollToListener)
	{
		bind(activity,imgAdapter1);
		callback = scrollToListener;
	}

	private void initViews()
	{
	}

	private void bind(YXOrderDiliverAddActivity activity, SimpleAdapter imgAdapter)
	{
		this.activity = activity;
		this.listAdapter = imgAdapter;
		// The database manager is looked up from the activity just stored, so the activity must be
		// assigned first.
		normalDb = NormalDbManager.instance(activity);
		initViews();
	}
}
