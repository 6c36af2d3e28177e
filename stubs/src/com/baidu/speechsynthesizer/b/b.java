package com.baidu.speechsynthesizer.b;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
public class b {

	/** Sequence number. */
	public int a;
	/** Audio bytes; an empty array marks the end. */
	public byte[] b;
}
