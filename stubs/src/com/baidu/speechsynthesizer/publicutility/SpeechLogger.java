package com.baidu.speechsynthesizer.publicutility;

import android.util.Log;

/** Stand-in for a missing part of the Baidu speech-synthesizer SDK, so that the SDK fragment in src/main/java/com/baidu/speechsynthesizer/player compiles (no job of the app plays speech). */
public class SpeechLogger {

	public static void logD(String msg) {
		Log.d("SpeechLogger", msg);
	}

	public static void logV(String msg) {
		Log.v("SpeechLogger", msg);
	}
}
