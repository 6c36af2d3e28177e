package com.baidu.speechsynthesizer.player;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
public interface c {

	/** Playback is about to start. */
	void a(b player);

	/** Paused, or buffering started. */
	void b(b player);

	/** An error. */
	void b(b player, int code);

	/** Buffering ended. */
	void c(b player);

	/** Stopped by itself or completed. */
	void d(b player);
}
