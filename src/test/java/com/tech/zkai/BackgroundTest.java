/*
 * Robolectric tests of what the application sets up when it starts and how its background parts
 * behave: the notification channel, Aliyun, Huawei HMS and MiPush push, the keep-alive services
 * and the uncaught-exception handler. Each test drives the app through the inherited helpers, then
 * reads the results back from Robolectric shadows (started-service queue, broadcasts, logs,
 * alarms) or from the server's db. nextStart and started pop the one started-service queue of the
 * application, so an intent of another class taken off while searching is gone for any later call.
 */
package com.tech.zkai;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.huawei.hms.push.SendException;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.service.HmsPush.HuaWeiPushService;
import com.tech.zkai.service.aliyunPush.AliyMessageIntentService;
import com.tech.zkai.service.keepAalive.MainService;
import com.tech.zkai.service.keepAalive.MyNotificationService;
import com.tech.zkai.ui.LoginActivity;
import com.tech.zkai.ui.TabMainFragment;
import com.tech.zkai.ui.WellComeActivity;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push, keep-alive and crash handling, as the app starts them (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTestSupport {

    /**
     * The Robolectric application of the running test; its shadow holds the queues of started
     * services, broadcasts and activities that the helpers and tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The next start of the service class (services are also started from timers and worker threads), or null. */
    private Intent nextStart(Class<?> cls) {
        // Each pass pops one intent; intents of other classes are dropped rather than put back,
        // and the loop ends with null once the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /**
     * Because services are started from timers and worker threads, a single look can miss the
     * start, so the lookup runs inside waitFor; the one-element array carries the match out of the
     * lambda, which cannot assign a local.
     */
    private Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStart(cls)) != null);
        return found[0];
    }

    /**
     * Only the message texts of entries logged under the exact tag are kept, in logging order, so
     * tests can compare whole lists.
     */
    private List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    @Test
    public void startSetsUpEveryPart() {
        assertSame(app, APPApplication.getApp());
        assertSame(app, APPApplication.getAppContext());
        // Channel id "1" must have been created during start; if it is missing, the call returns
        // null and the next line fails with a NullPointerException rather than an assertion.
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("1");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldShowLights() && channel.shouldVibrate());
        CloudPushService push = PushServiceFactory.getCloudPushService();
        assertTrue(push.registered);
        assertEquals(AliyMessageIntentService.class, push.intentService);
        assertEquals("YOUR_MIPUSH_APP_ID", MiPushClient.appId);
        assertTrue(UMConfigure.isDebugLog()); // the last step of the start ran
    }

    @Test
    public void huaweiTokenSentAndSendErrorBecomeThePushTagBroadcast() {
        // The manufacturer is set before login so that the home tab takes its Huawei path and asks
        // HMS for the token.
        ShadowBuild.setManufacturer("HUAWEI");
        loginAs("13800000001", "123456");
        // on a Huawei phone the home tab asks HMS for the token; HMS hands it to the app's push service
        Intent tokenIntent = started(HuaWeiPushService.class);
        String token = tokenIntent.getStringExtra("token");
        // Building the service with the captured intent and running one start command hands the
        // token to the app's push service, which broadcasts it; the two callbacks then add one
        // broadcast each.
        HuaWeiPushService hms = Robolectric.buildService(HuaWeiPushService.class, tokenIntent).create().startCommand(0, 1).get();
        hms.onMessageSent("m1");
        hms.onSendError("m2", new SendException(907122045, "no network"));

        // Each PUSH_ACTION broadcast becomes "method|msg" in send order; the expected onSendError
        // entry shows that msg starts with the message id, followed by the error code and text.
        List<String> got = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (TabMainFragment.PUSH_ACTION.equals(i.getAction())) got.add(i.getStringExtra("method") + "|" + i.getStringExtra("msg"));
        }
        assertEquals(Arrays.asList("onNewToken|" + token, "onMessageSent|m1",
                "onSendError|m2onSendError called, message id:m2 ErrCode:907122045 message:no network"), got);
        // the home tab hears the token and sends it to the server
        waitFor(() -> {
            // The server updates db on its own threads, so every read takes db's lock.
            synchronized (server.db) {
                return token.equals(server.db.getJSONArray("users").getJSONObject(0).getString("hmsToken"));
            }
        });
    }

    @Test
    public void aliyunReceiverGetsWhatTheManifestRoutesToIt() {
        String pkg = app.getPackageName();
        // Setting the package lets Robolectric route each broadcast to the receiver the manifest
        // registers for its action.
        app.sendBroadcast(new Intent(AliyunMessageIntentService.ACTION).setPackage(pkg)
                .putExtra("type", "message").putExtra("title", "公告").putExtra("content", "停水通知"));
        app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(pkg)
                .putExtra("title", "缴费").putExtra("content", "本月物业费").putExtra("extras", "{}"));
        app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_REMOVED").setPackage(pkg).putExtra("messageId", "n7"));
        // Idling the main looper delivers the queued broadcasts before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("收到一条推送消息 ： 公告, content:停水通知", "onNotificationOpened ：  : 缴费 : 本月物业费 : {}",
                "onNotificationRemoved ： n7"), logs("AliyMessageReceiver"));
    }

    @Test
    public void aliyunServiceLetsAPlainTextNotificationBe() {
        Intent sent = AliyunMessageIntentService.deliver(app, "公告", "停水通知", null);
        Robolectric.buildService(AliyMessageIntentService.class, sent).create().startCommand(0, 1);
        assertEquals(Arrays.asList("收到一条推送通知 ： 公告, summary:停水通知"), logs("AliyMessageIntentService"));
        // A plain title and content with null extras only logs; no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void keepAliveStartsMainServiceWhichBindsThePhoneEveryMinute() throws Exception {
        loginAs("13800000001", "123456");
        // MainActivity starts the notification listener; its timer looks after 5 s, then every 10 s
        MyNotificationService listener = Robolectric.buildService(MyNotificationService.class,
                started(MyNotificationService.class)).create().get();
        Intent mainIntent = started(MainService.class);
        // Listing MainService as running makes the listener's periodic check find it, so the check
        // at the end expects no new start.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MainService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        CloudPushService push = PushServiceFactory.getCloudPushService();
        // The account is cleared before each expected bind so that seeing it set again proves a
        // new bind happened.
        push.account = null;
        ServiceController<MainService> service = Robolectric.buildService(MainService.class, mainIntent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> "13800000001".equals(push.account));
        push.account = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> "13800000001".equals(push.account));
        // one more start rebinds 5 s later and keeps one loop: nothing more within the next minute
        push.account = null;
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> "13800000001".equals(push.account));
        push.account = null;
        // The rebind ran 5 s after the extra start; 57 s more ends 62 s after that start, past the
        // 60 s mark at which the earlier loop would have bound again, so a still-null account
        // shows that only one loop is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        // Gives a bind already begun off the main looper time to set the account before the check.
        Thread.sleep(500);
        assertNull(push.account);

        // a posted notification adds no timer; the listener's timer looks within 10 s and, with MainService running, starts nothing
        long timers = timerThreads();
        listener.onNotificationPosted(null);
        assertTrue(timerThreads() <= timers);
        // Ten seconds span one full period of the listener's timer, so its check has run at least
        // once.
        Thread.sleep(10000);
        assertNull(nextStart(MainService.class));
    }

    @Test
    public void crashIsLoggedAndTheAppRestartsThroughWellCome() throws Exception {
        // The exception is left uncaught, so the thread's default handler runs and writes its
        // report under the tag "handleException".
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        String report = logs("handleException").get(0);
        assertTrue(report, report.contains("Exception: boom") && report.contains("BackgroundTest"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The handler leaves an alarm behind; firing it is what starts WellComeActivity, and with
        // nobody logged in that screen moves on to LoginActivity.
        ShadowAlarmManager.ScheduledAlarm restart = alarms.peekNextScheduledAlarm();
        alarms.fireAlarm(restart);
        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WellComeActivity.class.getName(), welcome.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(WellComeActivity.class, welcome).setup().get();
        assertTrue(follow(started) instanceof LoginActivity);
    }
}
