/*
 * Serves as the process-wide entry point: onCreate records itself in static fields, installs the
 * crash handler, initialises shared preferences, and then starts the cloud push channel, the
 * MiPush client, the X5 web core and Umeng analytics in that order. Other code reaches the
 * instance through getApp or getAppContext and the Dagger graph through getAppComponent, all of
 * which depend on onCreate having already run. exitApp closes activities through ActivityUtils and
 * then ends the process.
 */
package com.tech.zkai.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tech.zkai.base.di.component.AppComponent;
import com.tech.zkai.base.di.component.DaggerAppComponent;
import com.tech.zkai.base.di.module.AppModule;
import com.tech.zkai.base.di.module.HttpModule;
import com.tech.zkai.service.aliyunPush.AliyMessageIntentService;
import com.tech.zkai.utils.ActivityUtils;
import com.tech.zkai.utils.SPUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashSet;
import java.util.List;

/**
 * 自定义Application
 */

public class APPApplication extends Application {

    private static APPApplication sInstance;

    private static Context sContext;

    /**
     * Built lazily by getAppComponent; callers should use that method rather than read this field,
     * which stays null until the first call.
     */
    public static AppComponent appComponent;

    /**
     * Throws instead of returning null when called before onCreate has stored the instance, so the
     * failure surfaces at the caller.
     */
    public static synchronized APPApplication getApp() {
        if (sInstance == null) {
            throw new NullPointerException("Application实例为空,请于Applocation的onCreate()方法中将其实例化");
        }
        return sInstance;
    }

    public static Context getAppContext() {
        return APPApplication.sContext;
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate() {
        super.onCreate();


        APPApplication.sContext = this;
        // Both statics are set before the crash handler is installed, because its restart path
        // calls getApp and would throw if sInstance were still null.
        sInstance = this;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }


        //捕获全局异常信息
        CrashHandler.getsInstance().init(sInstance);

        //初始化ActivityUtils
        ActivityUtils.initActivities(new HashSet<>());
        // Must come before the first use of Contants, whose key fields read SPUtils for the stored
        // user id when that class loads.
        SPUtils.init(sContext, "config");

        // Any exception inside this call is caught and printed, so a push setup failure does not
        // stop the remaining initialisation.
        initCloudChannel(this);

        // 初始化小米SDK
        initXMPush();

        //X5内核初始化 tbs
        initX5WebView();

        //友盟初始化
        UMConfigure.init(sContext, "YOUR_UMENG_APP_KEY", "能帮就帮", UMConfigure.DEVICE_TYPE_PHONE, null);

        //页面流量统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);
    }


    /**
     * tbs
     */
    private void initX5WebView() {

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // The callback only logs whether the X5 core was loaded.
                Log.d("app", " onViewInitFinished is " + isX5Core);

            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    /**
     * 初始化小米推送SDK
     */
    private void initXMPush() {

        // Registration happens only in the app's main process, because Android creates the
        // Application again in each extra process; the logger below is still installed in every
        // process.
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        Logger.setLogger(this, new LoggerInterface() {

            @SuppressLint("LongLogTag")
            @Override
            public void log(String content, Throwable t) {
                // Sends MiPush SDK log output to logcat under a single tag, with the throwable
                // attached when present.
                Log.d("com.tech.zkai-〉Init:", content, t);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void log(String content) {
                Log.d("com.tech.zkai-〉Init:", content);
            }
        });
    }

    /**
     * 判断当前进程是否为主进程
     */
    private boolean shouldInit() {
        // Finds this process by pid in the running list and accepts it only if its name equals the
        // package's main process name; returns false when no entry matches.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Closes activities other than the main ones, then System.exit(0) stops the VM, so nothing
     * after this call runs.
     */
    public static void exitApp() {
        //退出Activity
        ActivityUtils.removeExceptMainActivitys();
        System.exit(0);
    }

    public static AppComponent getAppComponent() {
        if (appComponent == null) {
            // AppModule receives sInstance, so the first call must come after onCreate; later
            // calls reuse the cached component.
            appComponent = DaggerAppComponent.builder().appModule(new AppModule(sInstance)).httpModule(new HttpModule()).
                    build();
        }
        return appComponent;
    }


    /**
     * 初始化云推送通道
     *
     * @param applicationContext
     */
    public void initCloudChannel(Context applicationContext) {

        try {
            // The notification channel is created before the push service registers, so the
            // channel already exists when pushes start arriving.
            createNotificationChannel();
            PushServiceFactory.init(applicationContext);
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.register(applicationContext, new CommonCallback() {
                @SuppressLint("LongLogTag")
                @Override
                public void onSuccess(String response) {
                    Log.d("com.tech.zkai-〉Init:", "init cloudchannel success");
                }

                @SuppressLint("LongLogTag")
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.d("com.tech.zkai-〉Init:", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                }
            });
            pushService.setPushIntentService(AliyMessageIntentService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支持的所有通知种类
     * <p>
     * NotificationManager.IMPORTANCE_NONE //关闭通知
     * NotificationManager.IMPORTANCE_MIN  //开启通知，不会弹出，但没有提示音，状态栏中无显示
     * NotificationManager.IMPORTANCE_LOW  //开启通知，不会弹出，不发出提示音，状态栏中显示
     * NotificationManager.IMPORTANCE_DEFAULT  //开启通知，不会弹出，发出提示音，状态栏中显示
     * NotificationManager.IMPORTANCE_HIGH //开启通知，会弹出，发出提示音，状态栏中显示
     */
    /**
     * 创建通知通道
     */
    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 通知渠道的id
            String id = "1";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "notification channel";
            // 用户可以看到的通知渠道的描述
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // The first value is the delay before vibrating, then on and off durations alternate
            // in milliseconds: wait 100, vibrate 200, pause 300, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }


}
