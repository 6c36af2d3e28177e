package com.baidu.speechsynthesizer.b;

import java.util.LinkedList;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
public class a {

	private final LinkedList<b> chunks = new LinkedList<b>();
	private boolean finished;

	/** Whether a chunk is waiting. */
	public synchronized boolean d() {
		return !chunks.isEmpty();
	}

	/** Whether the input has ended. */
	public synchronized boolean c() {
		return finished;
	}

	/** Takes the next chunk, or null. */
	public synchronized b e() {
		return chunks.poll();
	}
}
