/*
 * Shows one picture full screen: the url in the INTENT_DATA extra is loaded into the view by
 * SyncBitmap, and MultipointTouchListener takes every touch for zoom, drag and closing.
 */
package com.wp.common.ui.activitys;

import android.os.Bundle;
import android.widget.ImageView;

import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

/**
 * Full-screen viewer for the INTENT_DATA image url: pinch to zoom, drag to move the zoomed image,
 * tap to close.
 */
public class MultipointActicity extends BaseActivity {
	ImageView imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multipoint);
		// findViews must run before init and setActions, which both use imageView.
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void findViews() {
		imageView = (ImageView) findViewById(R.id.multipointImage);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		hideStatusBar();
		String url = getIntent().getStringExtra("INTENT_DATA");
		SyncBitmap.create(this).display(imageView, url);
	}

	@Override
	public void setActions() {
		imageView.setOnTouchListener(new MultipointTouchListener(this, imageView));
	}
}
