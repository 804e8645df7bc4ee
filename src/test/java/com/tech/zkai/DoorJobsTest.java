/*
 * Robolectric tests of the door features reached from the service tab and the home button: device
 * lists in their three modes, remote opening, open, call and visitor-password records with date
 * ranges and paging, making and copying visitor passwords, monitoring with two-way audio, and
 * door-phone calls delivered as push messages. Helpers open screens by clicking rows laid out at a
 * fixed size, search view trees for texts and dialogs, read private fields by reflection, and push
 * call data through the Aliyun or HMS service. Tests change server.db under its lock, before or
 * while the app reads it. Call screens built here are kept in calls and destroyed after every
 * test, and Speaker records what the app writes to AudioTrack.
 */
package com.tech.zkai;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.huawei.hms.push.RemoteMessage;
import com.pedro.rtplibrary.rtmp.RtmpCamera3;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tech.zkai.app.Contants;
import com.tech.zkai.easyplayer.AudioPlayer;
import com.tech.zkai.model.DeviceBean;
import com.tech.zkai.model.PushBean;
import com.tech.zkai.service.HmsPush.HuaWeiPushService;
import com.tech.zkai.service.aliyunPush.AliyMessageIntentService;
import com.tech.zkai.stub.StubServer;
import com.tech.zkai.ui.BingRoomChangeActivity;
import com.tech.zkai.ui.BingRoomSelectActivity;
import com.tech.zkai.ui.DoorCallProgressActivity;
import com.tech.zkai.ui.DoorCallRecordActivity;
import com.tech.zkai.ui.DoorDeviceListActivity;
import com.tech.zkai.ui.DoorOpenActivity;
import com.tech.zkai.ui.DoorOpenRecordActivity;
import com.tech.zkai.ui.DoorTemPwdActivity;
import com.tech.zkai.ui.DoorTemPwdRecordActivity;
import com.tech.zkai.ui.LoginActivity;
import com.tech.zkai.ui.MainActivity;
import com.tech.zkai.utils.BingRoomInfoUtil;

import net.ossrs.rtmp.SrsFlvMuxer;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: door devices, remote open, records, visitor passwords, monitoring and the door-phone call. */
@RunWith(RobolectricTestRunner.class)
public class DoorJobsTest extends AppTestSupport {
    /**
     * User code under which the server stores calls, opens and passwords of the account
     * 13800000001; the remote-open test reads it back from the newest open.
     */
    private static final String ZHANG = "c1001a7e";
    /**
     * Controllers of every call screen a test builds, so that endCalls can destroy them after the
     * test.
     */
    private final List<ActivityController<?>> calls = new ArrayList<>();

    @Before
    public void freshProcess() {
        // CallId is static, so a call left over from an earlier test in the same process is
        // cleared before each test.
        Contants.CallId = "";
        // the host plays the ringtone asset (11 s long)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(11000, 0));
    }

    @After
    public void endCalls() {
        for (ActivityController<?> c : calls) {
            c.destroy();
        }
    }

    // ---- helpers ----

    private static MainActivity home(String phone, String password) {
        // After login, the bound-room list is awaited, so screens that need a room find at least
        // one.
        MainActivity main = loginAs(phone, password);
        waitFor(() -> BingRoomInfoUtil.getAllBingRoom() != null && !BingRoomInfoUtil.getAllBingRoom().isEmpty());
        return main;
    }

    /** A row of the service tab (0 我要缴费, 1 开门记录, 2 查看监控, 3 访客通行, 4 门禁钥匙) and the screen it opens. */
    private static <A extends Activity> A service(MainActivity main, int row) {
        click(main.findViewById(R.id.menu2_btn));
        click(row(main.findViewById(R.id.service_menu_lv), row));
        return follow(main);
    }

    /**
     * The wait makes sure row i exists; the list is then measured and laid out at a fixed 1080 by
     * 4000 px, so the layout manager creates views for the first rows, and findViewByPosition
     * returns null for a row lying beyond that height.
     */
    private static View row(RecyclerView list, int i) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Item count of the arrears_lv list, the id that the record screens and device lists share.
     */
    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.arrears_lv);
        return list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The screen the activity started next (taken off the queue). */
    private static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The showing dialog (the latest such) once one contains the text; MainActivity's own prompts may pop up meanwhile. */
    private static Dialog dialogWith(String part) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                View v = shown.get(i).getWindow().getDecorView();
                if (shown.get(i).isShowing() && String.join("|", visibleTexts(v)).contains(part)) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Depth-first, pre-order search returning the first TextView whose text starts with the given
     * prefix, or null when none does.
     */
    private static TextView find(View root, String start) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), start);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void press(Dialog dialog, String button) {
        click(find(dialog.getWindow().getDecorView(), button));
    }

    /** Picks a date range in the screen's range dialog (start and end tabs, year/month/day wheels). */
    private static void pickRange(Activity a, LocalDate from, LocalDate to) {
        click(a.findViewById(R.id.time_interval_tv));
        View dialog = dialogWith("结束时间").getWindow().getDecorView();
        wheels(dialog, from);
        click(find(dialog, "结束时间"));
        wheels(dialog, to);
        click(find(dialog, "确定"));
    }

    /**
     * The first three NumberPickers in view-tree order are taken as year, month and day, so the
     * dialog's layout must keep that order.
     */
    private static void wheels(View dialog, LocalDate d) {
        List<NumberPicker> w = new ArrayList<>();
        collectPickers(dialog, w);
        w.get(0).setValue(d.getYear());
        w.get(1).setValue(d.getMonthValue());
        w.get(2).setValue(d.getDayOfMonth());
    }

    private static void collectPickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectPickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Looks up the field declared on c itself, not on its superclasses, and lifts access checks so
     * private state can be read.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The RTMP stand-in behind the call screen's RtmpCamera3. */
    private static SrsFlvMuxer muxer(DoorCallProgressActivity call) throws Exception {
        // Two reflective steps: the call screen's rtmpCamera3, then that camera's srsFlvMuxer.
        return (SrsFlvMuxer) field(field(call, DoorCallProgressActivity.class, "rtmpCamera3"), RtmpCamera3.class, "srsFlvMuxer");
    }

    /**
     * Linear search of the server's calls under db's lock; null if no call has the id.
     */
    private String callState(String callId) {
        synchronized (server.db) {
            for (Object o : server.db.getJSONArray("calls")) {
                if (callId.equals(((JSONObject) o).getString("callId"))) {
                    return ((JSONObject) o).getString("callState");
                }
            }
        }
        return null;
    }

    /** A call push as the Aliyun channel delivers it (or HMS's data message); returns the call screen it opens, if any. */
    private DoorCallProgressActivity push(JSONObject bean, boolean huawei) {
        Application app = RuntimeEnvironment.getApplication();
        // Draining the queue here means the single look after the push sees only what this push
        // started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what this push starts counts
        }
        // An ordered JSONObject keeps "type" ahead of "message" in the serialized text.
        JSONObject content = new JSONObject(true);
        content.put("type", "call");
        content.put("message", bean);
        if (huawei) {
            JSONObject msg = new JSONObject();
            // The HMS form nests JSON inside strings three times: content becomes the "data" text
            // of msg, and msg becomes the "msgContent" text of the message data.
            msg.put("data", new JSONObject().fluentPut("content", content).toJSONString());
            String data = new JSONObject().fluentPut("msgContent", msg.toJSONString()).toJSONString();
            Robolectric.buildService(HuaWeiPushService.class).create().get().onMessageReceived(new RemoteMessage(data, null));
        } else {
            Intent sent = AliyunMessageIntentService.deliver(app, new CPushMessage("call", content.toJSONString()));
            Robolectric.buildService(AliyMessageIntentService.class, sent).create().startCommand(0, 1);
        }
        // Idling runs the work the push posted to the main looper, including any activity start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null means the push opened no screen, as happens when a state update only closes one
        // already showing.
        if (next == null) {
            return null;
        }
        ActivityController<DoorCallProgressActivity> c = Robolectric.buildActivity(DoorCallProgressActivity.class, next).setup();
        calls.add(c);
        return c.get();
    }

    /** The host's AudioTrack as a speaker: keeps the 16-bit samples the app writes, and the track's layout. */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        static final ByteArrayOutputStream heard = new ByteArrayOutputStream();
        static int channels;
        static int rate;
        @RealObject
        AudioTrack track;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            synchronized (heard) {
                channels = track.getChannelCount();
                rate = track.getSampleRate();
                for (int i = offset; i < offset + size; i++) {
                    // ByteArrayOutputStream.write keeps the low 8 bits, so each short goes out
                    // little-endian, low byte first: 0x1234 gives 0x34 then 0x12, the layout of
                    // the PCM data in a WAV file.
                    heard.write(data[i]);
                    heard.write(data[i] >> 8);
                }
            }
            // Reporting size as written tells the app that the whole block was taken.
            return size;
        }
    }

    // ---- jobs ----

    @Test
    public void deviceListInItsThreeModesFromTheServiceTab() {
        MainActivity main = home("13800000001", "123456");
        DoorDeviceListActivity keys = service(main, 4);
        View first = row(keys.findViewById(R.id.arrears_lv), 0);
        assertEquals(Arrays.asList("阳光花园东门", "阳光花园", "立即开门"), visibleTexts(first));
        assertEquals("1栋1单元门口机", text(row(keys.findViewById(R.id.arrears_lv), 1), R.id.title_name_tv));
        // In door-key mode the title bar's right button is hidden; the visitor and monitoring
        // modes use it to open their record screens.
        assertEquals(View.INVISIBLE, keys.findViewById(R.id.right_btn).getVisibility());

        DoorDeviceListActivity visitors = service(main, 3);
        assertEquals("临时密码", text(row(visitors.findViewById(R.id.arrears_lv), 0), R.id.type_btn));
        assertEquals("历史记录", text(visitors, R.id.right_btn));
        click(visitors.findViewById(R.id.right_btn));
        assertStarts(DoorTemPwdRecordActivity.class, started(visitors));

        DoorDeviceListActivity monitor = service(main, 2);
        assertEquals("查看监控", text(row(monitor.findViewById(R.id.arrears_lv), 0), R.id.type_btn));
        assertEquals("呼叫记录", text(monitor, R.id.right_btn));
        click(monitor.findViewById(R.id.right_btn));
        assertStarts(DoorCallRecordActivity.class, started(monitor));
    }

    @Test
    public void homeMiddleButtonOpensTheListTheOnlyDoorOrSaysThereIsNone() {
        MainActivity main = home("13800000001", "123456");
        waitFor(() -> BingRoomInfoUtil.getDefaultBingRoom() != null);
        click(main.findViewById(R.id.menu3_btn));
        Intent list = started(main);
        assertStarts(DoorDeviceListActivity.class, list);
        assertFalse(loading());
        assertEquals("Open_Door", list.getStringExtra("from"));

        // Removing one of the two devices leaves only D1, so the button now goes straight to the
        // open screen for it; clearing all devices below gives the no-device dialog, no start and
        // no loading indicator.
        synchronized (server.db) {
            server.db.getJSONArray("devices").remove(1);
        }
        click(main.findViewById(R.id.menu3_btn));
        Intent open = started(main);
        assertStarts(DoorOpenActivity.class, open);
        assertEquals("D1", ((DeviceBean) open.getSerializableExtra("deviceBean")).getId());

        synchronized (server.db) {
            server.db.getJSONArray("devices").clear();
        }
        click(main.findViewById(R.id.menu3_btn));
        dialogWith("当前房屋未绑定设备！");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(loading());
    }

    @Test
    public void homeMiddleButtonAsksForLoginARoomAndADefaultRoomFirst() {
        ActivityController<MainActivity> guest = Robolectric.buildActivity(MainActivity.class).setup();
        click(guest.get().findViewById(R.id.menu3_btn));
        assertStarts(LoginActivity.class, started(guest.get()));
        guest.destroy();

        // This user has rooms (home waits for them) and is sent to the room-change screen; the
        // next user is logged in without that wait and is sent to room selection.
        MainActivity wangwu = home("13800000003", "wang123");
        click(wangwu.findViewById(R.id.menu3_btn));
        assertStarts(BingRoomChangeActivity.class, started(wangwu));
        // Closing the screens makes the next login start from a new MainActivity.
        closeActivities();

        MainActivity lisi = loginAs("13800000002", "abc123");
        click(lisi.findViewById(R.id.menu3_btn));
        assertStarts(BingRoomSelectActivity.class, started(lisi));
    }

    @Test
    public void remoteOpenFromTheDoorKeysOpensAndRecordsIt() {
        DoorDeviceListActivity list = service(home("13800000001", "123456"), 4);
        click(row(list.findViewById(R.id.arrears_lv), 0).findViewById(R.id.type_btn));
        DoorOpenActivity open = follow(list);
        assertEquals("等待开门", text(open, R.id.open_text));
        Dialog done = dialogWith("开门成功\n\"阳光花园阳光花园东门\"\n为了保证住户的人身安全和财产安全，请您开门后随手关上。");
        assertEquals("开门成功", text(open, R.id.open_text));
        synchronized (server.db) {
            JSONArray opens = server.db.getJSONArray("opens");
            JSONObject last = opens.getJSONObject(opens.size() - 1);
            // The server holds three opens before this one (the failing-open test still counts
            // three), so a successful open makes four.
            assertEquals(4, opens.size());
            assertEquals(Arrays.asList(ZHANG, "D1", "远程开门"), Arrays.asList(last.get("userCode"), last.get("deviceId"), last.get("openMode")));
        }
        press(done, "我知道了");
        assertTrue(open.isFinishing());
    }

    @Test
    public void openAndCallRecordsShowTheRangeIncludingItsLastDay() {
        MainActivity main = home("13800000001", "123456");
        DoorOpenRecordActivity opens = service(main, 1);
        assertEquals("开门记录", text(opens, R.id.title_name));
        LocalDate today = LocalDate.now();
        // The range ends yesterday, and two rows are expected, so records on the last day of the
        // range are included; LocalDate's ISO text joined by "至" is the label shown.
        pickRange(opens, today.minusDays(3), today.minusDays(1));
        assertEquals(today.minusDays(3) + "至" + today.minusDays(1), text(opens, R.id.time_interval_tv));
        waitFor(() -> rows(opens) == 2);
        View first = row(opens.findViewById(R.id.arrears_lv), 0);
        assertEquals("阳光花园东门", text(first, R.id.hname_tv));
        assertEquals("远程开门", text(first, R.id.status_tv));
        assertEquals("临时密码", text(row(opens.findViewById(R.id.arrears_lv), 1), R.id.status_tv));

        DoorDeviceListActivity monitor = service(main, 2);
        click(monitor.findViewById(R.id.right_btn));
        DoorCallRecordActivity calls = follow(monitor);
        pickRange(calls, today.minusDays(5), today.minusDays(2));
        waitFor(() -> rows(calls) == 2);
        TextView hungUp = row(calls.findViewById(R.id.arrears_lv), 0).findViewById(R.id.status_tv);
        TextView missed = row(calls.findViewById(R.id.arrears_lv), 1).findViewById(R.id.status_tv);
        // A hung-up call and a missed call are told apart by text and by colour resource.
        assertEquals("挂断", hungUp.getText().toString());
        assertEquals("未接", missed.getText().toString());
        assertEquals(calls.getResources().getColor(R.color.normal_text), hungUp.getCurrentTextColor());
        assertEquals(calls.getResources().getColor(R.color.no_call_text), missed.getCurrentTextColor());
    }

    @Test
    public void visitorPasswordIsMadeConfirmedCopiedAndListed() {
        DoorDeviceListActivity list = service(home("13800000001", "123456"), 3);
        click(row(list.findViewById(R.id.arrears_lv), 1).findViewById(R.id.type_btn));
        DoorTemPwdActivity make = follow(list);
        assertEquals("1栋1单元门口机", text(make, R.id.housesName_tv));
        waitFor(() -> make.findViewById(R.id.pwd_ll).getVisibility() == View.VISIBLE);
        String first = shown(make);
        // Switching yields a password different from the first one shown; the wait covers its
        // arrival from the server.
        click(make.findViewById(R.id.switch_btn));
        waitFor(() -> !shown(make).equals(first));
        String pwd = shown(make);
        assertTrue(pwd.matches("\\d{6}"));
        String until = text(make, R.id.use_time_et);
        assertTrue(until.endsWith("至23:59"));

        click(make.findViewById(R.id.add_btn));
        // Generating asks for confirmation naming the community and device, then shows the
        // password and its validity; "确定并复制" copies the notice and toasts the password.
        press(dialogWith("是否立即生成 \"阳光花园1栋1单元门口机\""), "确定");
        Dialog made = dialogWith("临时密码：" + pwd + " 已生成；");
        assertTrue(String.join("", visibleTexts(made.getWindow().getDecorView())).contains("有效时长：今日" + until + "；"));
        press(made, "确定并复制");
        ClipboardManager clip = (ClipboardManager) make.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("【智门通提示您】\n临时密码：" + pwd));
        assertEquals("临时密码 " + pwd + " 复制成功", ShadowToast.getTextOfLatestToast());

        // After copying, the screen moves on to the password records, where the new password is
        // the top row and in use.
        DoorTemPwdRecordActivity records = follow(make);
        View top = row(records.findViewById(R.id.arrears_lv), 0);
        assertEquals(pwd, text(top, R.id.temporaryPassword_tv));
        assertEquals("使用中", text(top, R.id.state_tv));
        assertEquals("阳光花园 1栋1单元门口机", text(top, R.id.housesName_tv));
    }

    /**
     * The password is shown one digit per view; the six views are read in order and joined.
     */
    private static String shown(Activity a) {
        int[] ids = {R.id.temporary_password0, R.id.temporary_password1, R.id.temporary_password2,
                R.id.temporary_password3, R.id.temporary_password4, R.id.temporary_password5};
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(text(a, id));
        }
        return b.toString();
    }

    @Test
    @Config(shadows = Speaker.class)
    public void monitoringShowsTheVideoAndTalksBothWays() throws Exception {
        Speaker.heard.reset();
        DoorDeviceListActivity list = service(home("13800000001", "123456"), 2);
        click(row(list.findViewById(R.id.arrears_lv), 0).findViewById(R.id.type_btn));
        DoorCallProgressActivity call = follow(list);
        assertEquals("查看 阳光花园", text(call, R.id.hname_tv));
        assertEquals("阳光花园东门", text(call, R.id.dname_tv));
        waitFor(() -> call.findViewById(R.id.progress).getVisibility() == View.GONE
                && call.findViewById(R.id.call_close).getVisibility() == View.GONE);

        // the microphone gives a known stretch of PCM, then nothing; the encoder keeps what it is given
        byte[] spoken = new byte[3 * 4096 + 100];
        new java.util.Random(7).nextBytes(spoken);
        int[] given = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Returns fewer bytes on the last read and 0 once the array is used up.
                int n = Math.min(size, spoken.length - given[0]);
                System.arraycopy(spoken, given[0], data, offset, n);
                given[0] += n;
                return n;
            }
        });
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> {
            byte[] b = new byte[in.remaining()];
            // Copying through a duplicate leaves the input's position alone, so out.put(in) can
            // pass the same bytes on.
            in.duplicate().get(b);
            synchronized (encoded) {
                encoded.write(b, 0, b.length);
            }
            out.put(in);
        }));

        click(call.findViewById(R.id.call_btn));
        waitFor(() -> call.findViewById(R.id.call_rl).getVisibility() == View.GONE);
        String voice = server.url() + "media/voice/D1";
        SrsFlvMuxer muxer = muxer(call);
        // The app pushes its microphone audio to the device's voice URL with "back" appended.
        assertEquals(voice + "back", muxer.url);
        // every microphone byte reaches the encoder, in order, and its output reaches the RTMP pusher
        waitFor(() -> muxer.audioBytes == spoken.length);
        synchronized (encoded) {
            assertTrue(Arrays.equals(spoken, encoded.toByteArray()));
        }
        ShadowAudioRecord.clearSource();
        // the door's audio: the sample the stand-in serves, decoded by FFmpeg, ends up in the AudioTrack,
        // in the track's own layout (channels and rate)
        byte[] wav = StubServer.class.getResourceAsStream("/stub/voice.wav").readAllBytes();
        // The first 44 bytes are the canonical WAV header; the rest is the PCM that should reach
        // the speaker.
        byte[] pcm = Arrays.copyOfRange(wav, 44, wav.length);
        waitFor(() -> Speaker.heard.size() > 0);
        byte[] got;
        synchronized (server.db) {
            // the stand-in answers no new pull of the voice until the first one has been heard out
            waitFor(() -> heardTail(pcm));
            got = Speaker.heard.toByteArray();
        }
        // What was heard must be a suffix of the sample longer than 2000 bytes: playback may start
        // after the sample's beginning, but it must end on its final bytes.
        assertTrue(got.length > 2000 && Arrays.equals(got, Arrays.copyOfRange(pcm, pcm.length - got.length, pcm.length)));
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // In the canonical header the channel count is the 16-bit value at offset 22 and the
        // sample rate the 32-bit value at 24.
        assertEquals(Speaker.channels, header.getShort(22));
        assertEquals(Speaker.rate, header.getInt(24));
        // the voice stream ends; the player pulls it again and plays the same sound once more
        waitFor(() -> Speaker.heard.size() >= 2 * got.length);
        synchronized (Speaker.heard) {
            // The second play must repeat the first byte for byte.
            assertTrue(Arrays.equals(got, Arrays.copyOfRange(Speaker.heard.toByteArray(), got.length, 2 * got.length)));
        }

        String callId = (String) field(field(call, DoorCallProgressActivity.class, "pushBean"), PushBean.class, "callId");
        // The call is "1" while the talk is on and "6" once it is hung up.
        assertEquals("1", callState(callId));
        click(call.findViewById(R.id.hangup_btn));
        waitFor(call::isFinishing);
        assertEquals("6", callState(callId));
        // the screen closes while the voice still plays: the player's worker has ended, then its stream is closed
        closeActivities();
        Object player = field(call, DoorCallProgressActivity.class, "audioPlayer");
        // Both checks run after closeActivities, so the player's thread has to have ended and its
        // grabber to have been closed by the screen's teardown.
        assertTrue(!((Thread) field(player, AudioPlayer.class, "thread")).isAlive());
        assertNull(((FFmpegFrameGrabber) field(player, AudioPlayer.class, "grabber")).getFormatContext());
    }

    /**
     * Compares the last 1408 bytes played with the last 1408 bytes of the sample; false while
     * fewer than that have been heard.
     */
    private static boolean heardTail(byte[] pcm) {
        synchronized (Speaker.heard) {
            byte[] got = Speaker.heard.toByteArray();
            return got.length >= 1408 && Arrays.equals(Arrays.copyOfRange(got, got.length - 1408, got.length),
                    Arrays.copyOfRange(pcm, pcm.length - 1408, pcm.length));
        }
    }

    @Test
    public void doorPhoneCallRingsIsAnsweredOpensTheDoorAndHangsUp() throws Exception {
        home("13800000001", "123456");
        JSONObject bean = server.ring(ZHANG, "D2");
        String callId = bean.getString("callId");
        DoorCallProgressActivity call = push(bean, false);
        assertEquals("来自 阳光花园", text(call, R.id.hname_tv));
        assertEquals("1栋1单元门口机的呼叫", text(call, R.id.dname_tv));
        assertTrue(((MediaPlayer) field(call, DoorCallProgressActivity.class, "player")).isPlaying());
        // "0" is the state the call screen reports once it shows the ringing call.
        waitFor(() -> "0".equals(callState(callId)));

        click(call.findViewById(R.id.accept_btn));
        waitFor(() -> call.findViewById(R.id.function_ll).getVisibility() == View.VISIBLE);
        assertEquals("1", callState(callId));
        // Answering releases and clears the ringtone player.
        assertNull(field(call, DoorCallProgressActivity.class, "player"));
        assertEquals(bean.getString("voiceStreamUrl") + "back", muxer(call).url);

        click(call.findViewById(R.id.open_gate_btn));
        press(dialogWith("开门成功\n为了保证住户的人身安全和财产安全，请您开门后随手关上。"), "我知道了");
        // Opening the gate during the call keeps the screen open; only hanging up ends it.
        assertTrue(!call.isFinishing());

        click(call.findViewById(R.id.hangup_btn));
        waitFor(call::isFinishing);
        assertEquals("6", callState(callId));
    }

    // ---- rules ----

    @Test
    public void remoteOpenPollsTheResultFourTimesAtMost() {
        synchronized (server.db) {
            // A failing device never reports success, so the open screen keeps polling.
            server.db.getJSONArray("devices").getJSONObject(0).put("failing", true);
        }
        DoorDeviceListActivity list = service(home("13800000001", "123456"), 4);
        click(row(list.findViewById(R.id.arrears_lv), 0).findViewById(R.id.type_btn));
        DoorOpenActivity open = follow(list);
        Dialog failed = dialogWith("开门失败：设备无响应！");
        assertEquals("开门失败", text(open, R.id.open_text));
        // Five more seconds give any further poll time to happen, so the count of 4 shows that
        // polling stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        synchronized (server.db) {
            JSONObject request = (JSONObject) server.db.getJSONObject("openRequests").values().iterator().next();
            assertEquals(4, request.getIntValue("polls"));
            // A failed open adds no record, so the count stays at the three the server starts
            // with.
            assertEquals(3, server.db.getJSONArray("opens").size());
        }
        press(failed, "我知道了");
        assertTrue(open.isFinishing());
    }

    @Test
    public void recordsPageByTenRefreshIsPageOneLoadMoreTheNext() {
        long now = System.currentTimeMillis();
        synchronized (server.db) {
            JSONArray opens = server.db.getJSONArray("opens");
            opens.clear();
            // 25 opens from the last 25 minutes plus 3 from 400 days ago; only the 25 fall in the
            // default range.
            for (int i = 0; i < 25; i++) {
                opens.add(new JSONObject().fluentPut("userCode", ZHANG).fluentPut("deviceId", "D1").fluentPut("roomId", "R101")
                        .fluentPut("openMode", "远程开门").fluentPut("time", now - i * 60000L));
            }
            for (int i = 0; i < 3; i++) {
                opens.add(new JSONObject().fluentPut("userCode", ZHANG).fluentPut("deviceId", "D2").fluentPut("roomId", "R101")
                        .fluentPut("openMode", "临时密码").fluentPut("time", now - 400 * 86400000L - i * 60000L));
            }
        }
        DoorOpenRecordActivity opens = service(home("13800000001", "123456"), 1);
        SmartRefreshLayout refresh = opens.findViewById(R.id.refreshLayout);
        waitFor(() -> rows(opens) == 10);
        // Pages of ten: 10, then 20, then the last 5 make 25; one more load adds nothing.
        for (int expect : new int[]{20, 25}) {
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> rows(opens) == expect);
        }
        assertTrue(refresh.autoLoadMore());
        // Refresh reloads page one, so after it settles the list is back to 10 and the next load
        // brings it to 20.
        waitFor(refresh::autoRefresh);
        assertEquals(25, rows(opens));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> rows(opens) == 10);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows(opens) == 20);
        // a new range starts again at its first page
        LocalDate old = LocalDate.now().minusDays(400);
        // A single day 400 days back holds exactly the 3 older opens.
        pickRange(opens, old, old);
        waitFor(() -> rows(opens) != 20);
        assertEquals(3, rows(opens));
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageNextTime() {
        long now = System.currentTimeMillis();
        synchronized (server.db) {
            for (String list : new String[]{"opens", "calls", "passwords"}) {
                server.db.getJSONArray(list).clear();
                for (int i = 0; i < 22; i++) {
                    // 22 rows per list give pages of 10, 10 and 2, so a third page exists to fail
                    // on.
                    server.db.getJSONArray(list).add(new JSONObject().fluentPut("userCode", ZHANG).fluentPut("deviceId", "D1")
                            .fluentPut("roomId", "R101").fluentPut("openMode", "远程开门").fluentPut("callId", "L" + i)
                            .fluentPut("callState", "6").fluentPut("temporaryPassword", "20000" + i).fluentPut("takeEffectTime", now)
                            .fluentPut("invalidTime", now + 3600000L).fluentPut("time", now - i * 1000L));
                }
            }
        }
        MainActivity main = home("13800000001", "123456");
        DoorDeviceListActivity monitor = service(main, 2);
        // These clicks queue the record screens that follow opens in the loop below.
        click(monitor.findViewById(R.id.right_btn));
        DoorDeviceListActivity visitors = service(main, 3);
        click(visitors.findViewById(R.id.right_btn));
        // The server is started and stopped at once, so its URL is left with nothing listening.
        StubServer dead = StubServer.start();
        dead.stop();
        for (Activity records : new Activity[]{service(main, 1), follow(monitor), follow(visitors)}) {
            SmartRefreshLayout refresh = records.findViewById(R.id.refreshLayout);
            waitFor(() -> rows(records) == 10);
            // page 2 fails (nothing listens there), the next pull asks for page 2 again
            System.setProperty("zkai.server", dead.url());
            assertTrue(refresh.autoLoadMore());
            System.setProperty("zkai.server", server.url());
            waitFor(refresh::autoLoadMore);
            waitFor(() -> rows(records) == 20);
            // page 3 fails too; where the no-data image then shows over the rows, tapping it asks for page 3
            System.setProperty("zkai.server", dead.url());
            assertTrue(refresh.autoLoadMore());
            System.setProperty("zkai.server", server.url());
            View retry = records.findViewById(R.id.no_data);
            // Only the call records show the no-data image over the rows after a failed page; the
            // other screens are retried by another pull.
            if (records instanceof DoorCallRecordActivity) {
                waitFor(() -> retry.getVisibility() == View.VISIBLE);
                click(retry);
            } else {
                waitFor(refresh::autoLoadMore);
            }
            waitFor(() -> rows(records) == 22);
            if (records instanceof DoorCallRecordActivity) {
                // a new range starts again at its first page, in place of the rows listed
                pickRange(records, LocalDate.now().minusDays(1), LocalDate.now());
                waitFor(() -> rows(records) == 10);
            }
        }
    }

    @Test
    public void visitorPasswordStateFollowsItsWindowAndOnlyAnInUseOneCopies() {
        long now = System.currentTimeMillis();
        long h = 3600000L;
        synchronized (server.db) {
            JSONArray pwds = server.db.getJSONArray("passwords");
            pwds.clear();
            // One window around now, one wholly in the past and one wholly in the future, giving
            // in-use, expired and pending.
            long[][] windows = {{now - h, now + h}, {now - 3 * h, now - 2 * h}, {now + h, now + 2 * h}};
            for (int i = 0; i < 3; i++) {
                pwds.add(new JSONObject().fluentPut("userCode", ZHANG).fluentPut("deviceId", "D1").fluentPut("roomId", "R101")
                        .fluentPut("temporaryPassword", "10000" + i).fluentPut("takeEffectTime", windows[i][0])
                        .fluentPut("invalidTime", windows[i][1]).fluentPut("time", now - i * 1000L));
            }
        }
        DoorDeviceListActivity list = service(home("13800000001", "123456"), 3);
        click(list.findViewById(R.id.right_btn));
        DoorTemPwdRecordActivity records = follow(list);
        RecyclerView lv = records.findViewById(R.id.arrears_lv);
        waitFor(() -> rows(records) == 3);
        String[] states = {"使用中", "已失效", "待生效"};
        String[] toasts = {"临时密码 100000 复制成功", "复制失败，临时密码已失效", "复制失败，临时密码待生效"};
        for (int i = 0; i < 3; i++) {
            View r = row(lv, i);
            assertEquals(states[i], text(r, R.id.state_tv));
            // A long press copies only the in-use password; the other two states give a failure
            // toast and leave the clipboard alone, so it still holds the first one's notice.
            r.performLongClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        ClipboardManager clip = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("【社区管家提示您】\n临时密码：100000 已生成；"));
    }

    @Test
    public void eachCallStateBranchReportsAndEndsTheCall() throws Exception {
        home("13800000001", "123456");
        // refused (the push comes through HMS)
        JSONObject bean = server.ring(ZHANG, "D2");
        DoorCallProgressActivity call = push(bean, true);
        waitFor(() -> "0".equals(callState(bean.getString("callId"))));
        click(call.findViewById(R.id.refuse_btn));
        waitFor(call::isFinishing);
        // Refusing reports "3".
        assertEquals("3", callState(bean.getString("callId")));

        // no answer within 60 s (the screen's one-second timer has counted 59)
        JSONObject late = server.ring(ZHANG, "D2");
        DoorCallProgressActivity unanswered = push(late, false);
        waitFor(() -> "0".equals(callState(late.getString("callId"))));
        Field ticks = DoorCallProgressActivity.class.getDeclaredField("overtimeNo");
        ticks.setAccessible(true);
        // The one-second timer counts up in overtimeNo; set to 59, its next tick reaches 60, which
        // ends the call with a timeout toast and reports "2".
        ticks.setInt(unanswered, 59);
        waitFor(unanswered::isFinishing);
        assertEquals("超时未接听", ShadowToast.getTextOfLatestToast());
        assertEquals("2", callState(late.getString("callId")));

        // another phone of the room answered (1, 4) or hung up (6): that push closes the screen
        String[][] others = {{"1", "已被他人接听！"}, {"4", "已被他人接听！"}, {"6", "通话结束！"}};
        for (String[] other : others) {
            JSONObject ring = server.ring(ZHANG, "D2");
            DoorCallProgressActivity shown = push(ring, false);
            // Pushing the same call again with another phone's state opens no new screen and
            // closes the one showing, with a toast that depends on the state.
            ring.put("callState", Integer.parseInt(other[0]));
            assertNull(push(ring, false));
            waitFor(shown::isFinishing);
            assertEquals(other[1], ShadowToast.getTextOfLatestToast());
        }

        // the call data say another phone has answered (4): nothing rings, the screen closes once that is reported
        JSONObject taken = server.ring(ZHANG, "D2").fluentPut("callState", 4);
        // Building the screen straight from call data that already say "4" shows that it rings
        // nothing (player stays null) and finishes on its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorCallProgressActivity.class)
                .putExtra("pushBean", taken.toJavaObject(PushBean.class)).putExtra("TAG", "Service");
        ActivityController<DoorCallProgressActivity> c = Robolectric.buildActivity(DoorCallProgressActivity.class, intent).setup();
        calls.add(c);
        assertNull(field(c.get(), DoorCallProgressActivity.class, "player"));
        waitFor(c.get()::isFinishing);
    }

    @Test
    public void callScreenWithoutCallDataClosesOnCloseAndRefuse() {
        // With no call data in the intent, the close and refuse buttons each finish the screen at
        // once.
        for (int button : new int[]{R.id.call_close, R.id.refuse_btn}) {
            ActivityController<DoorCallProgressActivity> c = Robolectric.buildActivity(DoorCallProgressActivity.class).setup();
            calls.add(c);
            click(c.get().findViewById(button));
            assertTrue(c.get().isFinishing());
        }
    }
}
