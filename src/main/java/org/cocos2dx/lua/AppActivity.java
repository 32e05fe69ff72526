/*
 * Sets up the game's main activity. After the engine activity is created, it starts in-app
 * purchase setup and then registers with the UC SDK's login. The login call is given a status
 * listener, the game's own account check and the app name as the title. The login status is only
 * written to the log.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.pelnerix.uc.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.GoogleInApp;
import org.cocos2dx.ucsdk.GameUserLoginOperation;

/** The game's activity: the engine runs the game, and this joins the purchase and login to the UC SDK. */
public class AppActivity extends Cocos2dxActivity {
	private static final String TAG = "AppActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run first: the superclass loads the game's native library, which the account
		// check may later call into.
		super.onCreate(savedInstanceState);
		GoogleInApp.startSetup(this);
		try {
			UCGameSDK.defaultSDK().login(this, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					Log.d(TAG, "UC login status " + statuscode);
				}
			}, GameUserLoginOperation.getInstance(), getString(R.string.app_name));
		} catch (UCCallbackListenerNullException e) {
			// The SDK throws this only for a null listener, so the activity keeps running and
			// login is simply left unregistered.
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
