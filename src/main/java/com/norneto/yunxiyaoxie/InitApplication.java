/*
 * Initializes the JPush push client and the Baidu map SDK once, when the application process
 * starts.
 */
package com.norneto.yunxiyaoxie;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;

/**
 * Application entrance
 */
public class InitApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.init(this);
		SDKInitializer.initialize(this);
	}

}
