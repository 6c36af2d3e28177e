/*
 * One click listener per button of the chooser dialog, each holding the request code it passes to
 * startChooser.
 */
package com.wp.common.ui.logics;

import android.view.View;

/**
 * 拍照或相册选择监听
 */
class PictureChooseListener implements View.OnClickListener {

	final ManagerOfPicture managerOfPicture;
	private final int requestCode;

	PictureChooseListener(ManagerOfPicture managerOfPicture, int requestCode) {
		this.managerOfPicture = managerOfPicture;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View view) {
		managerOfPicture.startChooser(requestCode);
	}
}
