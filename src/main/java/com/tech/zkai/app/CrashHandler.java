/*
 * Replaces the default uncaught-exception handler with a singleton that logs a crash report,
 * reports the error to Umeng and schedules the app to relaunch. init must run once, with a
 * context, before any crash; it saves the previous handler, which is used only when
 * handleException declines. On a handled crash the report is built by getCrashReport, logged as
 * JSON, and then restartApp sets an alarm and kills the process.
 */
package com.tech.zkai.app;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tech.zkai.model.ClientExceptionLog;
import com.tech.zkai.ui.WellComeActivity;
import com.tech.zkai.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String PATH = Environment.getExternalStorageDirectory()
            .getPath() + "/CrashTest/log/";
    private static Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private static Context mContext;
    private static CrashHandler sInstance = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getsInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The application context is kept so the static field does not hold on to an activity
        // beyond its lifetime.
        mContext = context.getApplicationContext();

    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        // handleException returns false only for a null throwable or before init; in that case the
        // saved handler runs. Otherwise, and also when no saved handler exists, the error is
        // reported and the app restarts.
        if (!handleException(e) && mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            MobclickAgent.reportError(mContext, e.toString());//将BUG上报到友盟
            MobclickAgent.onKillProcess(mContext);

            restartApp();//发生崩溃异常时重启应用
        }
    }

    /**
     * 重启(这里是重启整个APP)
     */
    private void restartApp() {
        Intent intent = new Intent(mContext, WellComeActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(APPApplication.getApp(),
                0,
                intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) APPApplication.getApp().getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm fires 1000 ms from now without waking a sleeping device; because
        // AlarmManager holds it outside the app, it survives the process kill on the next line.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                restartIntent); // 1秒钟后重启应用
        //退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @SuppressLint("MissingPermission")
    public boolean handleException(Throwable ex) {
        if (ex == null || mContext == null) {
            return false;
        }
        final String crashReport = getCrashReport(mContext, ex);
        ClientExceptionLog exceptionLog = new ClientExceptionLog();
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading device ids can throw without the phone-state permission; any exception is
        // swallowed so the report is still logged without them.
        try {
            exceptionLog.setEsn(telephonyManager.getDeviceId());
            exceptionLog.setImsi(telephonyManager.getSubscriberId());
        } catch (Exception e) {

        }

        exceptionLog.setExceptionMsg(crashReport);
        Log.i("handleException", JSON.toJSONString(exceptionLog));


        return true;
    }

    private String getCrashReport(Context context, Throwable ex) {
        PackageInfo pinfo = getPackageInfo(context);
        StringBuffer exceptionStr = new StringBuffer();
        SharedPreferences sp = context.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
        // Lines in order: timestamp, stored empId (empty when absent), version name and code,
        // Android release and model, exception message, then one line per stack frame of the
        // top-level throwable only.
        exceptionStr.append(Utils.getCurrentDateTime() + ":" + "\n");
        exceptionStr.append(sp.getString("empId", "") + "\n");
        exceptionStr.append("Version: " + pinfo.versionName + "(" + pinfo.versionCode + ")\n");
        exceptionStr.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")\n");
        exceptionStr.append("Exception: " + ex.getMessage() + "\n");
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            exceptionStr.append(elements[i].toString() + "\n");
        }
        return exceptionStr.toString();
    }

    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // On lookup failure an empty PackageInfo is returned, so the report prints version null(0)
        // instead of throwing.
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }
}
