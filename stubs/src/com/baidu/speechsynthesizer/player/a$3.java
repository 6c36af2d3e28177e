package com.baidu.speechsynthesizer.player;

import android.media.MediaPlayer;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
class a$3 implements MediaPlayer.OnPreparedListener {

	a$3(a player) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The player starts each chunk itself right after prepare().
	}
}
