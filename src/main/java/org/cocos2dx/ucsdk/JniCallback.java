package org.cocos2dx.ucsdk;

/** Calls from the UC SDK's Java side into the game's native library. */
public class JniCallback {

	/** Answers {"loginResultCode":…, "sid":…} for a game account, or null or empty for none. */
	public static native String nativeGameUserLoginCallback(String username, String password);
}
