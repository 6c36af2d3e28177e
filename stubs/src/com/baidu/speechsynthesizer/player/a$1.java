package com.baidu.speechsynthesizer.player;

import android.media.MediaPlayer;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
class a$1 implements MediaPlayer.OnCompletionListener {

	private final a player;

	a$1(a player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The chunk is done: nothing is prepared any more, so the handler fetches the next one.
		player.o = false;
		if (player.m != null) {
			player.m.sendEmptyMessage(0);
		}
	}
}
