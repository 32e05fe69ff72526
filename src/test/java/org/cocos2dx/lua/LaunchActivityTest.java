/*
 * Tests the splash launcher. After its three-second timer it opens AppActivity for a result with
 * request code 1, and it finishes when that result comes back. It opens nothing if it is left
 * before the timer fires. It also reads the channel from manifest metadata whether that value is a
 * number or a string.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.cocos2dx.lib.LauncherLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	/** Waits out the launcher's 3 s timer; returns what it opened. */
	public static IntentForResult launchAndWaitForGame(Activity launcher) throws InterruptedException {
		// A real sleep past the 3 s timer comes first. Idling the main looper then runs any work
		// the timer posted to it before the check.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		// This is null when nothing was started for a result, which the early-leave test relies
		// on.
		return shadowOf(launcher).getNextStartedActivityForResult();
	}

	@Test
	public void opensTheGameAfterThreeSecondsAndFinishesWhenItReturns() throws Exception {
		LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		IntentForResult game = launchAndWaitForGame(launcher);

		assertEquals(AppActivity.class.getName(), game.intent.getComponent().getClassName());
		assertEquals(1, game.requestCode);
		shadowOf(launcher).receiveResult(game.intent, Activity.RESULT_OK, null);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void leavingTheSplashWithinThreeSecondsOpensNoGame() throws Exception {
		ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
		// The launcher is destroyed well within the three seconds, so its timer must not open the
		// game afterwards.
		controller.pause().stop().destroy();

		assertNull(launchAndWaitForGame(controller.get()));
	}

	@Test
	public void channelComesFromTheManifestAsNumberOrString() throws Exception {
		LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// The manifest's channel comes back as the text 1001.
		assertEquals("1001", LaunchActivity.getChannel());
		assertEquals(7, LauncherLuaJavaBridge.getAppVersionCode());

		PackageManager pm = launcher.getPackageManager();
		// This changes the metadata in the package info that the package manager returns, so the
		// next getChannel call reads a string value.
		shadowOf(pm).getInternalMutablePackageInfo(launcher.getPackageName())
				.applicationInfo.metaData.putString("CHANNEL", "uc_store");
		assertEquals("uc_store", LaunchActivity.getChannel());
	}
}
