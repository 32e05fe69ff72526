package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Starts the app under Robolectric as Android would: the launcher activity that the manifest names,
 * then, when its timer fires, the activity it opens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		IntentForResult game = LaunchActivityTest.launchAndWaitForGame(create(launch));
		System.out.println("Opened for result " + game.requestCode + ": " + game.intent.getComponent());
		create(game.intent);
	}

	private static Activity create(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("Started " + activity.getComponentName().getClassName());
		return activity;
	}
}
