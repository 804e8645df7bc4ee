/*
 * Checks whether a service with a given class name is running, through one shared instance that
 * keeps an application context.
 */
package com.tech.zkai.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    private static ServiceUtils instance;
    private final Context mContext;

    private ServiceUtils(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity; the
        // first caller's context is kept for good.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ServiceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceUtils(context);
        }
        return instance;
    }

    /** True when a running service has the class name serviceName. */
    @SuppressWarnings("deprecation")
    public boolean isServiceAlive(String serviceName) {
        try {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans at most 200 running services; on newer Android versions getRunningServices
            // reports only the caller's own services.
            for (ActivityManager.RunningServiceInfo info : am.getRunningServices(200)) {
                if (info.service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
