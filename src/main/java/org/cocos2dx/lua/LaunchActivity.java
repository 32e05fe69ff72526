/*
 * Shows a splash layout for three seconds, then opens AppActivity for a result and finishes once
 * it returns. Leaving this activity starts AutoNotificationService. The static activity reference
 * set in onCreate lets getChannel read the CHANNEL manifest meta-data from static callers.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.pelnerix.uc.R;

import org.cocos2dx.lib.notification.AutoNotificationService;

import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends Activity {
	private static Activity activity = null;

	private static Boolean inDownActivity = false;

	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		activity = this;
		TimerTask task = new TimerTask() {
			public void run() {
				startGame();
			}
		};
		// A daemon timer does not keep the process alive, and startGame runs on its timer thread,
		// not the UI thread.
		timer = new Timer(true);
		timer.schedule(task, 3000);
	}

	public void startGame(){
		SharedPreferences s = getSharedPreferences("clashofcrowns", 0);
		s.getBoolean("isDownLoader", false);
		// 下载标记被忽略，总是直接启动游戏
		if(true){
			startActivityForResult(new Intent(this, AppActivity.class), 1);
		}else{
			inDownActivity = true;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (inDownActivity) {
			inDownActivity = false;
			startActivityForResult(new Intent(this, AppActivity.class), 1); // 打开启动图cocos2dx
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		timer.cancel();
		startService(new Intent(this, AutoNotificationService.class));

	}

	public static String getChannel() {
		Log.d("ssssss","getChannel");
		try {
			ApplicationInfo appInfo = activity
					.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			// A numeric CHANNEL makes getString return null, so it is re-read as an int, e.g. 1001
			// becomes "1001".
			String msg= appInfo.metaData.getString("CHANNEL");
			if(msg==null)
			{
				msg=appInfo.metaData.getInt("CHANNEL")+"";
			}
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, including absent meta-data, returns the literal string "null".
		return "null";
	}

}
