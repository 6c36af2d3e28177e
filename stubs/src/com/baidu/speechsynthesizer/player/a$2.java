package com.baidu.speechsynthesizer.player;

import android.media.MediaPlayer;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
class a$2 implements MediaPlayer.OnErrorListener {

	private final a player;

	a$2(a player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.a(false, true);
		return true;
	}
}
