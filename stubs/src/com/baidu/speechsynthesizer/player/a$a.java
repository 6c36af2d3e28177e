package com.baidu.speechsynthesizer.player;

import android.os.HandlerThread;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
class a$a extends HandlerThread {

	final a a_3;

	a$a(a player, String name) {
		super(name);
		this.a_3 = player;
	}

	@Override
	protected void onLooperPrepared() {
		a_3.m = new a$a$1(this, getLooper());
		a_3.m.sendEmptyMessage(0);
	}
}
