package com.baidu.speechsynthesizer.player;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
public abstract class b {

	/** The audio queue. */
	protected com.baidu.speechsynthesizer.b.a a_3;
	/** The synthesizer's settings. */
	protected com.baidu.speechsynthesizer.a.a b;
	/** The player callback. */
	protected c c;
	/** Audio stream type. */
	protected int d = android.media.AudioManager.STREAM_MUSIC;
	/** Session started. */
	protected boolean e;
	/** Stopped. */
	protected boolean f;
	/** The first chunk has played. */
	protected boolean g;
	/** Paused. */
	protected boolean h;
	/** Buffering reported. */
	protected boolean i;

	/** Starts or resumes. */
	public abstract void a();

	protected abstract void a(boolean paused);

	/** Stops. */
	protected abstract void a(boolean completed, boolean autoStop);
}
