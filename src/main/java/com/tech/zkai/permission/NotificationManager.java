package com.tech.zkai.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Notification access for MyNotificationService (it keeps the call service alive). When the app
 * is not among the enabled notification listeners, asks whether to open the settings page; one
 * prompt at a time, and none again in this run once the user answered.
 */
public class NotificationManager {

    private static NotificationManager instance;
    private boolean answered;
    private AlertDialog dialog;

    public static synchronized NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public void permissionApply(final Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if ((listeners != null && listeners.contains(context.getPackageName())) || answered
                || (dialog != null && dialog.isShowing())
                || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setMessage("为了及时收到门禁呼叫，请允许应用读取通知。")
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered = true;
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered = true;
                        try {
                            context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }
}
