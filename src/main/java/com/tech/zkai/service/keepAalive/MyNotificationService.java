package com.tech.zkai.service.keepAalive;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.tech.zkai.utils.ServiceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 利用系统的通知监听，定时检查并拉起 MainService
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MyNotificationService extends NotificationListenerService {

    private ServiceUtils serviceUtils;
    private Timer mTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before startAppProtectService, because the timer task reads it.
        serviceUtils = ServiceUtils.getInstance(this);
        startAppProtectService();
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        startAppProtectService();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        startAppProtectService();
    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * Runs on create and on every posted or removed notification. Only the first call starts the
     * Timer, which is cancelled at destroy. It first checks after 5000 ms, then every 10000 ms, and
     * starts MainService when the named service is not reported alive.
     */
    private void startAppProtectService() {
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!serviceUtils.isServiceAlive(MainService.class.getName())) {
                    startService(new Intent(MyNotificationService.this, MainService.class));
                }

            }
        }, 5000, 10000);// 延迟5000毫秒后，每10000毫秒执行一次

    }
}
