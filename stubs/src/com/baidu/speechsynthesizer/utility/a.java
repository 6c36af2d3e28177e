package com.baidu.speechsynthesizer.utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
public class a {

	/** Wraps 16 kHz mono 16-bit PCM in a WAV header. */
	public static byte[] a(byte[] pcm) {
		int rate = 16000;
		ByteBuffer out = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
		out.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
		out.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
				.putShort((short) 2).putShort((short) 16);
		out.put("data".getBytes()).putInt(pcm.length).put(pcm);
		return out.array();
	}
}
