package com.baidu.speechsynthesizer.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
public class a {

	private final Map<String, String> params = new HashMap<String, String>();

	public a() {
		// "3" is MP3 audio; anything else is raw PCM.
		params.put("aue", "3");
	}

	public Map a() {
		return params;
	}
}
