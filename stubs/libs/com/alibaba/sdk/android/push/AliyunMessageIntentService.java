// Stand-in for the Aliyun push SDK (alicloud-android-push): the service that receives pushes. As in the
// SDK, a push arrives as an Intent to the service class given to CloudPushService.setPushIntentService
// (or, when none is set, as a broadcast to the app's MessageReceiver); the service turns it into
// onMessage / onNotification. deliver(...) is the way a push arrives here (used by runs and tests).
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public class AliyunMessageIntentService extends Service {
    /** Action of the Intent a push arrives in; extras "type" ("message"/"notification"), "title", "content", "extras". */
    public static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";

    /** A pass-through message arrives. Returns the Intent sent, or null if push is not registered or the channel is off. */
    public static Intent deliver(Context context, CPushMessage message) {
        return send(context, "message", message.getTitle(), message.getContent(), null);
    }

    /** A notification arrives. Returns the Intent sent, or null if push is not registered or the channel is off. */
    public static Intent deliver(Context context, String title, String summary, Map<String, String> extras) {
        return send(context, "notification", title, summary, extras);
    }

    private static Intent send(Context context, String type, String title, String content, Map<String, String> extras) {
        CloudPushService push = PushServiceFactory.getCloudPushService();
        if (push == null || !push.registered || !push.channelOn) {
            return null;
        }
        Intent intent = new Intent(ACTION).putExtra("type", type).putExtra("title", title).putExtra("content", content);
        if (extras != null) {
            intent.putExtra("extras", new HashMap<>(extras));
        }
        if (push.intentService != null) {
            context.startService(intent.setClass(context, push.intentService));
        } else {
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            if ("message".equals(intent.getStringExtra("type"))) {
                onMessage(this, new CPushMessage(title, content));
            } else {
                onNotification(this, title, content, (Map<String, String>) intent.getSerializableExtra("extras"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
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
