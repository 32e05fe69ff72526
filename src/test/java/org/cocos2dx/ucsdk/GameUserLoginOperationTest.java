/*
 * Tests the account check that AppActivity hands to the SDK's login. Each test fetches it back
 * from the SDK and calls it as the login screen would. A known account expects code 0 and a sid,
 * and no native answer expects -203 with an empty sid.
 */
package org.cocos2dx.ucsdk;

import static org.junit.Assert.assertEquals;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCGameSDK;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameUserLoginOperationTest {
	private IGameUserLogin login;

	@Before
	public void startGame() {
		Robolectric.buildActivity(AppActivity.class).setup();
		login = UCGameSDK.defaultSDK().getGameUserLogin();
	}

	@Test
	public void gameAccountSignsInWithTheSidFromTheNativeSide() {
		GameUserLoginResult result = login.process("player1", "secret");
		assertEquals(0, result.getLoginResult());
		assertEquals("sid_706c6179657231", result.getSid());
	}

	@Test
	public void noNativeAnswerGivesMinus203AndNoSid() {
		// With an empty password the native side gives no answer, so the result falls back to -203
		// and an empty sid.
		GameUserLoginResult result = login.process("player1", "");
		assertEquals(-203, result.getLoginResult());
		assertEquals("", result.getSid());
	}
}
