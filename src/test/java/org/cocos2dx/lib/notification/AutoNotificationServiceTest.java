/*
 * Tests the background notification service in two ways. The first test checks that the launcher
 * starts the service once the game activity has returned and the launcher is torn down. The second
 * checks that, while another app's task is in front, the service posts notification 1000. That
 * notification has a fixed title, text, icon and sound, and its tap intent opens the launcher.
 */
package org.cocos2dx.lib.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelnerix.uc.R;

import java.util.Collections;

import org.cocos2dx.lua.LaunchActivity;
import org.cocos2dx.lua.LaunchActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AutoNotificationServiceTest {

	@Test
	public void launcherStartsTheServiceWhenTheGameHasReturned() throws Exception {
		ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
		IntentForResult game = LaunchActivityTest.launchAndWaitForGame(controller.get());
		// This feeds RESULT_OK back as if the game activity had finished, then runs the launcher
		// through to destroy.
		shadowOf(controller.get()).receiveResult(game.intent, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();

		// This returns the earliest service start recorded by the application that has not yet
		// been taken.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AutoNotificationService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void postsEveryMinuteWhileAnotherAppIsInFront() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The only running task belongs to another package, so the game is not in front.
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(other));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		Robolectric.buildService(AutoNotificationService.class).create();
		Notification posted = null;
		// The service posts about once a minute, so this polls every second for up to 70 s and
		// stops at the first notification with id 1000.
		for (int i = 0; i < 70 && posted == null; i++) {
			Thread.sleep(1000);
			posted = shadowOf(nm).getNotification(1000);
		}

		assertNotNull(posted);
		assertEquals("新消息", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("您中奖了，1个亿!YES!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.icon, posted.icon);
		assertEquals("android.resource://com.pelnerix.uc/2130968576", posted.sound.toString());
		// Checks that the raw resource R.raw.mail exists under the entry name mail.
		assertEquals("mail", app.getResources().getResourceEntryName(R.raw.mail));
		// This returns the intent wrapped by the notification's PendingIntent, which is what a tap
		// would start.
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(LaunchActivity.class.getName(), opens.getComponent().getClassName());
	}
}
