/*
 * Implements the UC SDK login callback by passing the username and password to native code through
 * JniCallback and turning its JSON reply into a GameUserLoginResult. getInstance lazily creates
 * one shared instance.
 */
package org.cocos2dx.ucsdk;

import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;

import org.json.JSONObject;

/**
 * gate of game user authentication operation
 * 
 */
public class GameUserLoginOperation implements IGameUserLogin {

	private static final String TAG = "JNI_GameUserLoginOperation";

	private static GameUserLoginOperation _instance = null;

	public static GameUserLoginOperation getInstance() {
		if (_instance == null) {
			_instance = new GameUserLoginOperation();
		}
		return _instance;
	}

	@Override
	public GameUserLoginResult process(String username, String password) {
		GameUserLoginResult gulr = new GameUserLoginResult();

		try {
			Log.d(TAG, "invoke game user login operation to C++, username="
					+ username);

			String sLoginResult = JniCallback.nativeGameUserLoginCallback(
					username, password);

			// -203 with an empty sid is kept when native code returns null or an empty string.
			int gameUserLoginResultCode = -203;
			String gameUserLoginResultSid = "";
			if (sLoginResult != null && sLoginResult.length() > 0) {
				// A non-empty reply must be JSON with loginResultCode and sid, e.g.
				// {"loginResultCode":1,"sid":"abc"}; a missing key throws JSONException.
				JSONObject jsonLoginResult = new JSONObject(sLoginResult);
				gameUserLoginResultCode = jsonLoginResult
						.getInt("loginResultCode");
				gameUserLoginResultSid = jsonLoginResult.getString("sid");
			}

			Log.d(TAG,
					"got game user authentication result: gameUserLoginResultCode="
							+ gameUserLoginResultCode + ", sid="
							+ gameUserLoginResultSid);

			gulr.setLoginResult(gameUserLoginResultCode);
			gulr.setSid(gameUserLoginResultSid);

		} catch (Throwable e) {
			// Any throwable, including JSON or native errors, resets the result to -203 and an
			// empty sid instead of propagating.
			Log.e(TAG, e.getMessage(), e);
			gulr.setLoginResult(-203);
			gulr.setSid("");
		}

		return gulr;
	}
}
