// Stand-in for the cocos2d-x engine's Java activity: a plain Activity that, as the engine does,
// loads the game's native library (here the stand-in built from stubs/native/cocos2dlua.c).
// It has no GL view and runs no Lua.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dlua");
	}
}
