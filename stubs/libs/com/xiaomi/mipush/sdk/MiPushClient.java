// Stand-in for Xiaomi MiPush: registration. There is no MiPush server here; registering only records
// the app id it was given (read by tests).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String appId;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
    }
}
