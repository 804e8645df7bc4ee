/*
 * Logs each Aliyun push callback delivered to this receiver: notifications, in-app notifications,
 * messages, opens, removals and clicks without an action. It starts no activity and changes no
 * shared state. Call payloads are handled in AliyMessageIntentService, not here.
 */
package com.tech.zkai.service.aliyunPush;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * 阿里云的推送
 */
public class AliyMessageReceiver extends MessageReceiver {
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Each custom key/value pair is logged separately, and a null map is logged as empty
        // custom content.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i("AliyMessageReceiver", "@Get diy param : Key="
                        + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i("AliyMessageReceiver", "@收到通知 && 自定义消息为空");
        }
        Log.i("AliyMessageReceiver", "收到一条推送通知 ： " + title
                +", summary:" + summary);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("AliyMessageReceiver", "onNotificationReceivedInApp ：  : " + title+" : "+summary + "  " +extraMap+" : "+openType+" : "+openActivity+" : "+openUrl );
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // The message content is logged only and is not parsed as a call here.
        Log.i("AliyMessageReceiver", "收到一条推送消息 ： " + cPushMessage.getTitle()
        +", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Opens, removals and clicks without an action are logged with their raw arguments only.
        Log.i("AliyMessageReceiver", "onNotificationOpened ：  : " + title+" : "+summary + " : " + extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i("AliyMessageReceiver", "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("AliyMessageReceiver", "onNotificationClickedWithNoAction ：  : " + title+" : "+summary + " : " + extraMap);
    }
}
