// Stand-in for Huawei HMS push (com.huawei.hms:push): the token request. No HMS core is reached: the
// token is made here (stable for app and app id), returned, and also handed to the app's
// HmsMessageService (found by its manifest action) through onNewToken, as the HMS core does.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.huawei.hms.push.HmsMessageService;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        String token = UUID.nameUUIDFromBytes((context.getPackageName() + appId + scope).getBytes()).toString().replace("-", "");
        Intent intent = new Intent(HmsMessageService.ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(new Intent(intent).setClassName(info.serviceInfo.packageName, info.serviceInfo.name).putExtra("token", token));
        }
        return token;
    }
}
