/*
 * Shows one message in a window smaller than the screen, and can also open another screen. The
 * message bean comes from the INTENT_DATA1 extra or, failing that, from INTENT_PAGE_DATA; with
 * neither present the activity finishes at once. When INTENT_PAGE names some other activity class,
 * that class is started with the INTENT_PAGE_DATA payload put under INTENT_DATA1, while this
 * window stays open until the confirm view is tapped. onCreate sets the layout before findViews,
 * and runs findViews before init, because init writes into the text views.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.wp.common.common.LogActs;
import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView contentView, timeView;

	private Resources resources;
	private View ensureView;
	private YXMessageBean messageBean;
	private String pageClassName;

	@Override
	public void findViews() {
		contentView = (TextView) findViewById(R.id.messageContent);
		timeView = (TextView) findViewById(R.id.messageTime);

		ensureView = findViewById(R.id.dialogEnsure);

	}

	@Override
	public void init(Bundle savedInstanceState) {
		resources = getResources();

		messageBean = (YXMessageBean) getIntent().getSerializableExtra("INTENT_DATA1");
		if(messageBean == null) {
			// This falls back to the same payload that gets forwarded below. The cast throws
			// ClassCastException if that extra holds some other Serializable type.
			messageBean = (YXMessageBean) getIntent().getSerializableExtra("INTENT_PAGE_DATA");
		}
		LogActs.d("messageBean xx-->>" + messageBean);
		if (messageBean == null) {
			finish();
			return;
		}else {
			contentView.setText(messageBean.getfContent());
			timeView.setText(messageBean.getfCreateTime());
			pageClassName = getIntent().getStringExtra("INTENT_PAGE");
			// Forward to the target page, unless it is this page itself
			if (!TextUtils.isEmpty(pageClassName) && !pageClassName.contains("MessageDetailActivity")) {
				Serializable data = getIntent().getSerializableExtra("INTENT_PAGE_DATA");
				Intent intent = new Intent();
				intent.putExtra("INTENT_DATA1", data);
				// setClassName pairs this app's package with the class name exactly as it came in
				// the extra, so the name must be fully qualified. A name that does not resolve
				// makes startActivity throw, and the catch only prints the trace.
				intent.setClassName(getPackageName(), pageClassName);
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogEnsure:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a_activity_messagedetail);
		Display display = getWindowManager().getDefaultDisplay();
		int windowHeight = display.getHeight();
		int windowwidht = display.getWidth();
		// The window takes 3/4 of the display on each axis; for example, a 1080x1920 display gives
		// an 810x1440 window. The multiply runs before the divide, so no fraction is lost first.
		getWindow().setLayout(windowwidht *3 / 4, windowHeight * 3 /4);

		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setActions() {
		ensureView.setOnClickListener(this);
	}
}
