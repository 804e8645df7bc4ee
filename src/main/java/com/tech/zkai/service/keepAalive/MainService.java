/*
 * Keeps the signed-in user's phone number bound as the cloud push account while the service runs.
 * Each start command schedules periodicTask on mHandler. Each run queues itself again one minute
 * later and then starts a new Thread for bindAccountRunnable, so bindAccount runs off the
 * Handler's thread. onDestroy removes the pending task, so the loop ends with the service.
 */
package com.tech.zkai.service.keepAalive;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;

public class MainService extends Service {

    public static String TAG = "MainService";
    private String notificationId = "serviceid";
    Handler mHandler = new Handler();

    /**
     * 每分钟重新绑定一次推送账号
     */
    Runnable periodicTask = new Runnable() {
        public void run() {
            // Code to be executed periodically
            mHandler.postDelayed(this, 1000 * 60 * 1);
            new Thread(bindAccountRunnable).start();
        }
    };

    private Runnable bindAccountRunnable = new Runnable() {
        @Override
        public void run() {
            bindAccountPush();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "MainService服务启动---->>>> ");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(periodicTask);
        super.onDestroy();
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first rebind comes 5000 ms after a start command; a loop already posted is replaced,
        // so one loop runs however often the service is started.
        mHandler.removeCallbacks(periodicTask);
        mHandler.postDelayed(periodicTask, 1000 * 5);
        return super.onStartCommand(intent, 1, startId);
    }


    private void bindAccountPush() {
        UserInfoBean userInfo = UserInfoUtil.getUserInfo();
        // Without a stored user or phone number there is no account to bind, so the run does
        // nothing.
        if (userInfo == null || Utils.isEmpty(userInfo.getPhone())) {
            return;
        }
        try {
            // Both callbacks ignore the outcome; only an exception thrown by the call itself
            // reaches the catch.
            PushServiceFactory.getCloudPushService().bindAccount(userInfo.getPhone(), new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
