// Stand-in for the Aliyun push SDK (alicloud-android-push): the push service. No push server is
// reached; calls answer their callbacks at once and the state is kept in the public fields below
// (read by tests). AliyunMessageIntentService.deliver plays the part of an arriving push.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {
    public boolean registered;
    public boolean channelOn = true;
    public String account;
    public Class<?> intentService;

    public void register(Context context, CommonCallback callback) {
        registered = true;
        callback.onSuccess("success");
    }

    public void setPushIntentService(Class<?> cls) {
        intentService = cls;
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess("success");
    }

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        callback.onSuccess("success");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        callback.onSuccess("success");
    }
}
