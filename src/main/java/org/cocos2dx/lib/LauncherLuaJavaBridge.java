/*
 * Returns a fixed base version, 7, whenever the app version is requested.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class LauncherLuaJavaBridge {
	static int BASE_VERSION = 7;
	
	public static int getAppVersionCode() {
		Log.i("baseversion", "getAppVersionCode");
		return BASE_VERSION;
	}
}
