/*
 * Asks at most once per process for the overlay permission. getInstance keeps one instance whose
 * asked flag records that the prompt was shown. applyFloatWindow returns early unless the
 * permission is both needed and missing and a live Activity was passed. Otherwise it shows a
 * dialog whose positive button opens this app's overlay settings page.
 */
package com.tech.zkai.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission (the call screen shows over the lock screen and other
 * apps). When it is missing, asks once per run whether to open its settings page.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;
    private boolean asked;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void applyFloatWindow(final Context context) {
        // The SDK check comes first so Settings.canDrawOverlays, added in API 23, is never called
        // on older systems, where the permission is granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context) || asked
                || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Set before showing, so a later call skips the prompt whatever the user answers, even
        // after a dismissal.
        asked = true;
        new AlertDialog.Builder(context)
                .setMessage("为了及时接听门禁呼叫，请允许应用显示悬浮窗。")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A missing settings screen makes startActivity throw; the error is only
                        // printed, so the click cannot crash the app.
                        try {
                            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + context.getPackageName())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }
}
