/*
 * Starts and stops the device vibrator for an activity, and does nothing when the system returns
 * no vibrator service.
 */
package com.tech.zkai.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtli {

    /** Vibrates in pattern (off/on millis); repeat loops it from the second entry until cancel. */
    @SuppressWarnings("deprecation")
    public static void Vibrate(Activity activity, long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Repeat index 1 restarts each loop at pattern[1], so the leading delay plays only
            // once; -1 plays the pattern a single time.
            vibrator.vibrate(pattern, repeat ? 1 : -1);
        }
    }

    public static void cancel(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
