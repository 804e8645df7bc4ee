// Stand-in for the Aliyun push SDK (alicloud-android-push): the receiver of pushes when no push intent
// service is set. It turns the Intent that AliyunMessageIntentService.deliver broadcasts (action
// AliyunMessageIntentService.ACTION) into onMessage / onNotification, and the notification opened /
// removed broadcasts (extras "title", "content", "extras" text / "messageId") into their callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {
    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        if ("com.alibaba.push2.action.NOTIFICATION_OPENED".equals(intent.getAction())) {
            onNotificationOpened(context, title, content, intent.getStringExtra("extras"));
        } else if ("com.alibaba.push2.action.NOTIFICATION_REMOVED".equals(intent.getAction())) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        } else if ("message".equals(intent.getStringExtra("type"))) {
            onMessage(context, new CPushMessage(title, content));
        } else {
            onNotification(context, title, content, (Map<String, String>) intent.getSerializableExtra("extras"));
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }
}
