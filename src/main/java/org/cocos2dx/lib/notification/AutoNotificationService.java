/*
 * Runs a started-only service that wakes once a minute while this app is not the top task and
 * posts a status-bar notification whose tap reopens LaunchActivity. onCreate builds the
 * notification, the NotificationManager handle and the PendingIntent once, then starts
 * MessageThread, which reuses them on every pass. The volatile isRunning flag is the only stop
 * signal shared with onDestroy; otherwise the thread ends as soon as the app comes back to the
 * foreground.
 */
package org.cocos2dx.lib.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelnerix.uc.R;

import org.cocos2dx.lua.LaunchActivity;

public class AutoNotificationService extends Service {


    private MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    /**
     * The same ID is passed to every notify call, so each new message replaces the previous
     * notification instead of adding another.
     */
    private int messageNotificationID = 1000;
    private Notification messageNotification = null;
    private NotificationManager messageNotificationManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        this.messageNotification = new Notification();// 创建status notification
        this.messageNotification.icon = R.drawable.icon;// 设置图标
        this.messageNotification.tickerText = "新消息";// 设置滚动文字提醒
        this.messageNotification.sound = Uri.parse("android.resource://"
                + getPackageName() + "/" + R.raw.mail);
        // 获取系统的NotificationManager服务
        this.messageNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建一个Intent对象
        this.messageIntent = new Intent(this, LaunchActivity.class);
        // 添加FLAG_ACTIVITY_NEW_TASK FLAG
        this.messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // 创建PendingINtent对象
        this.messagePendingIntent = PendingIntent.getActivity(this, 0,
                this.messageIntent, 0);


        // The thread is created only after the notification, manager and PendingIntent fields are
        // set, because run reads them without null checks.
        this.messageThread = new MessageThread();
        this.messageThread.isRunning = true;
        this.messageThread.start();// 启动线程
        super.onCreate();
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package; an
     * empty or different name gives false.
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // get(0) expects at least one task in the list; an empty list would throw inside the
        // worker thread.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName)
                && currentPackageName.equals(getPackageName())) {
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Only clears the flag, so a thread in its one-minute sleep finishes that sleep and exits
        // at the next loop check.
        this.messageThread.isRunning = false;
        super.onDestroy();
    }

    public String getServerMessage() {

        return "YES!";
    }

    class MessageThread extends Thread {

        public volatile boolean isRunning = true;

        @Override
        public void run() {
            // Both conditions are checked before each one-minute wait; once the loop ends, a new
            // thread starts only with a new onCreate.
            while (!isRunningForeground(AutoNotificationService.this) && isRunning) {
                try {
                    sleep(1000 * 60);

                    String msg = getServerMessage();
                    if (msg == null || "".equals(msg)) {
                        continue;
                    }

                    messageNotification.setLatestEventInfo(
                            AutoNotificationService.this, "新消息", "您中奖了，1个亿!"
                                    + msg, messagePendingIntent);
                    messageNotificationManager.notify(messageNotificationID,
                            messageNotification);

                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes on to its next condition
                    // check.
                    e.printStackTrace();
                }
            }
        }
    }
}
