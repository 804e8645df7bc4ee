/*
 * Runs the full-screen call screen for a door device: it shows the device's live video, rings and
 * vibrates while waiting, and on answer streams two-way audio while a chronometer counts the call.
 * Start-up reads the intent's PushBean and "TAG" extra. initView then chooses between an incoming
 * call, one already answered by someone else, and a replay from the call record. Each user action
 * becomes a presenter request. onSuccess and onError switch on the request's path tag to move the
 * screen on, using the shared callState, msgId and poll counter fields. stopAll, run from
 * onDestroy, releases the timer, ringtone, video and audio streams.
 */
package com.tech.zkai.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pedro.rtplibrary.rtmp.RtmpCamera3;
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.Contants;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.DataBean;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.easyplayer.AudioPlayer;
import com.tech.zkai.easyplayer.MyIjkMediaPlayer;
import com.tech.zkai.model.MagIdBean;
import com.tech.zkai.model.PushBean;
import com.tech.zkai.utils.ActivityUtils;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.utils.VibratorUtli;
import com.tech.zkai.widget.dialog.DialogFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DoorCallProgressActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View, ConnectCheckerRtmp {
    @BindView(R.id.hname_tv)
    TextView hnameTv;
    @BindView(R.id.accept_btn)
    ImageView acceptBtn;
    @BindView(R.id.refuse_btn)
    ImageView refuseBtn;
    @BindView(R.id.accept_rl)
    RelativeLayout acceptRl;
    @BindView(R.id.time_Chronometer)
    Chronometer timeChronometer;
    @BindView(R.id.mute_btn)
    ImageView muteBtn;
    @BindView(R.id.photograph_btn)
    ImageView photographBtn;
    @BindView(R.id.hangup_btn)
    ImageView hangupBtn;
    @BindView(R.id.function_ll)
    LinearLayout functionLl;
    @BindView(R.id.dname_tv)
    TextView dnameTv;
    @BindView(R.id.m_sview)
    SurfaceView mSurfaceView;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.open_gate_btn)
    ImageView openGateBtn;
    @BindView(R.id.hf_btn)
    ImageView hfBtn;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.call_close)
    ImageView call_close;
    @BindView(R.id.call_btn)
    ImageView callBtn;
    @BindView(R.id.open_type_tv)
    TextView openTypeTv;
    /**
     * Ringtone player, created lazily in playerMP3 and released and nulled by stopPlayer.
     */
    MediaPlayer player = null;
    /**
     * One-second tick that counts unanswered seconds; accept and stopAll cancel it, but the fields
     * are not nulled, so startTimer will not build a new one afterwards.
     */
    Timer mTimer;
    @BindView(R.id.call_rl)
    RelativeLayout callRl;
    TimerTask mTask;
    AssetManager assetManager;
    AudioManager audioManager;
    /**
     * Call data from the launching intent, replaced by the server's reply after an
     * "owner/device/call/v2" request; it is null when the intent carried none.
     */
    PushBean pushBean = null;
    /**
     * Launch source from the intent; "CallRecordActivity" means the call is being viewed from
     * history, which skips ringing and blocks every state report except hangup.
     */
    String tag = "";
    /**
     * Id returned by the open-door request and sent with each result query.
     */
    String msgId = "";
    /**
     * Progress dialog shown while a door-open request and its polling run; cancelling it also
     * stops the polling.
     */
    DialogFactory dialogFactory = null;
    /**
     * Defaults, replaced in initDate by the PushBean's stream URLs; used by onAuthErrorRtmp when
     * it restarts the push.
     */
    private String videoStreamUrl = "rtmp://203.0.113.10/live/my12345";
    private String audioStreamUrl = "rtmp://203.0.113.10/live/send";
    private String urlPush = "rtmp://203.0.113.10/live/back";
    private AudioPlayer audioPlayer;
    private RtmpCamera3 rtmpCamera3;
    /**
     * User code sent with every request; it stays empty when no user info or code is stored.
     */
    private String code = "";
    private MyIjkMediaPlayer mVideoPlayer;
    SurfaceHolder.Callback surfaceCallback = null;
    int screenWidth = 0;//手机屏幕的宽度
    int screenHeigh = 0;//手机屏幕的高度
    /**
     * Seconds elapsed since the ring timer started, raised once per tick on the UI thread.
     */
    int overtimeNo = 0;
    /**
     * Last state passed to requst. It is set before any request goes out, so onSuccess for
     * "owner/call/fill/v2" acts on the most recent state, not on the one the response belongs to.
     * -1 means nothing has been reported yet.
     */
    int callState = -1;
    LocationReceiver locationReceiver;

    /**
     * Window flags are added here, before the layout is returned, so the screen can turn on and
     * show above the lock screen when a call arrives while the device is locked.
     */
    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_call_progress;
    }

    /**
     * The new intent is not stored or read, so the screen keeps the call it already shows; only
     * the display is woken if it is off.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (!pm.isScreenOn()) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, so releasing straight away
            // still leaves the display lit; the window's keep-screen-on flag then holds it.
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire();  //点亮屏幕
            wl.release();  //任务结束后释放
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Order matters: tag, pushBean and code must be read before initView, because initView sends
     * state reports and starts the streams from them.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        Intent intent = getIntent();
        tag = intent.getStringExtra("TAG");
        pushBean = (PushBean) intent.getSerializableExtra("pushBean");
        if (pushBean != null) {
            // Stores the calling device id in shared preferences for use outside this screen.
            SPUtils.putData(Contants.helpDeviceId_sp, pushBean.getDeviceId());
        }
        if (UserInfoUtil.getUserInfo() != null && UserInfoUtil.getUserInfo().getCode() != null) {
            code = UserInfoUtil.getUserInfo().getCode();
        }
        initView();
        requestCameraPermission();
        // The receiver is registered here and unregistered in onDestroy, so broadcasts only reach
        // a live call screen.
        if (locationReceiver == null) {
            locationReceiver = new LocationReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("location.reportsucc");
        registerReceiver(locationReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Applied again on each resume because the system bars can come back after the screen
        // loses focus.
        hideBottomUIMenu();

    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // Between Honeycomb and KitKat only the navigation bar can be hidden, and any touch
            // brings it back.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From KitKat on, immersive sticky lets a swipe reveal the bars for a moment, after
            // which they hide again without this being called again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 初始化音乐播放器
     */
    private void playerMP3() {
        // The timeout timer starts even if the ringtone fails to load below, so an unanswered call
        // is still reported after sixty seconds.
        startTimer();
        if (player == null) {
            player = new MediaPlayer();
        }
        assetManager = this.getResources().getAssets();
        try {
            // 在AssetManager中获取mp3文件的AssetFileDescription对象
            AssetFileDescriptor afd = assetManager.openFd("sony_ericsson.mp3");
            // The asset is stored at an offset inside the APK, so start offset and length must
            // both be passed; the descriptor can be closed once the data source is set.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // The phone only vibrates in vibrate mode; the pattern alternates 500 ms pause and 500
            // ms buzz and repeats until VibratorUtli.cancel is called.
            if (getAudioManagerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                VibratorUtli.Vibrate(this, new long[]{500, 500, 500, 500, 500, 500}, true);
            }
            // Playing on the ring stream makes the ringtone follow the ringer volume, not the
            // media volume.
            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.prepare();
            player.setLooping(true);
            player.start();
        } catch (IOException e) {
            // Any asset or prepare failure is only logged, leaving the call silent but still
            // answerable.
            e.printStackTrace();
        }
    }

    /**
     * 获取当前手机模式
     */
    private int getAudioManagerMode() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return am.getRingerMode();
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        // The null check on both fields makes repeat calls harmless while a timer exists.
        if (mTimer == null && mTask == null) {
            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run on a background thread, so the counter and the request are
                    // moved onto the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            overtimeNo++;
                            // With a zero delay and a 1000 ms period, the first tick sets the
                            // counter to 1, so it reaches 60 about 59 seconds after ringing
                            // starts. Only that one tick sends state 2; the response handler then
                            // finishes the screen.
                            if (overtimeNo == 60) {
                                VibratorUtli.cancel(DoorCallProgressActivity.this);
                                requst(2, "未接");
                            }
                        }
                    });
                }
            };
            // Zero initial delay and a 1000 ms period between ticks.
            mTimer.schedule(mTask, 0, 1000);
        }
    }

    /**
     * 初始化控件
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        callBtn.setOnClickListener(this);
        photographBtn.setOnClickListener(this);
        openGateBtn.setOnClickListener(this);
        muteBtn.setOnClickListener(this);
        hangupBtn.setOnClickListener(this);
        hfBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        call_close.setOnClickListener(this);

        // For a live incoming call, delivery is first reported as state 0. A response to state 0
        // matches no branch in onSuccess, so the screen stays as it is.
        if (pushBean != null && !"CallRecordActivity".equals(tag)) {
            requst(0, "已送达");
            // A push with state 4 was answered elsewhere; reporting state 4 makes onSuccess finish
            // the screen, and ringing is skipped below.
            if (pushBean.getCallState() == 4) {
                answerOthers();
            } else {
                hnameTv.setText("来自 " + pushBean.getHousesName());
                serType(pushBean.getDeviceName() + "的呼叫");
            }

        } else if (pushBean != null && "CallRecordActivity".equals(tag)) {
            hnameTv.setText("查看 " + pushBean.getHousesName());
            serType(pushBean.getDeviceName());
        }
        // Video and audio start for every call with data, so the caller can be seen before
        // answering.
        if (pushBean != null) {
            initDate(pushBean);
            if ("CallRecordActivity".equals(tag)) {
                // A history view goes straight to the in-call layout, with no ring and no timer.
                accept();
            } else if (pushBean.getCallState() != 4) {
                playerMP3();
            }
        }
    }

    /**
     * Sets the action label and the device name line; the dname text is shown as given.
     */
    private void serType(String dname) {
        openTypeTv.setText("开门");
        dnameTv.setText(dname);
    }

    private void answerOthers() {
        // 被他人接听
        requst(4, "被他人接听");
    }

    /**
     * Any tap stops the vibration first, so vibration ends even on buttons that send no request.
     */
    @Override
    public void onClick(View v) {
        VibratorUtli.cancel(this);
        switch (v.getId()) {
            case R.id.open_gate_btn://开门
                if (pushBean != null) {
                    requsetOpenDoor();
                }
                break;
            case R.id.call_btn://呼叫
                if (pushBean != null) {
                    getStream();
                }
                break;
            case R.id.call_close:
            case R.id.hangup_btn://挂断
                // Without a call id there is nothing to report, so the screen closes at once;
                // otherwise it closes when the hangup report succeeds.
                if (pushBean == null || Utils.isEmpty(pushBean.getCallId())) {
                    finish();
                } else {
                    requst(6, "挂断");
                }
                break;
            case R.id.accept_btn://接听

                // Answering only sends state 1 here; the ringtone stop, audio push and timer start
                // wait for the server to confirm in onSuccess.
                requst(1, "已接");
                callRl.setVisibility(View.GONE);
                break;
            case R.id.refuse_btn://拒接
                if (pushBean == null || Utils.isEmpty(pushBean.getCallId())) {
                    finish();
                } else {
                    requst(3, "拒接");
                }
                break;
        }
    }

    /**
     * 接听
     */
    private void accept() {
        // Cancelling the timer stops the 60-second timeout, so an answered call is never reported
        // as missed.
        if (mTimer != null && mTask != null) {
            mTimer.cancel();
            mTask.cancel();
        }
        functionLl.setVisibility(View.VISIBLE);
        acceptRl.setVisibility(View.INVISIBLE);
        // Resetting the base to the current elapsed time makes the chronometer count from 00:00.
        timeChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
        timeChronometer.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("LongLogTag")
    private void stopPlayer() {
        Log.d("DoorCallProgressActivity", "stopPlayer" + player);

        if (player != null) {
            if (player.isPlaying()) {
                Log.d("DoorCallProgressActivity", "stop、reset");

                player.stop();
            }
            player.release();
            player = null;
        }
    }

    /**
     * 取消关闭全部
     */
    private void stopAll() {
        if (mTimer != null && mTask != null) {
            mTimer.cancel();
            mTask.cancel();
        }
        if (timeChronometer != null) {
            timeChronometer.stop();
        }
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        stopPlayer();
        stopVideo();
    }

    /**
     * 请求开门
     */
    private void requsetOpenDoor() {
        dialogFactory = DialogFactory.newReustDialog(this, "正在开门...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", code);
        params.put("deviceId", pushBean.getDeviceId());
        params.put("terminal", "Android");
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://api.example/", "owner/device/open/v2", params);
    }

    /**
     * 业主app请求开门结果
     */
    private void queryOpenDoor() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", code);
        params.put("msgId", msgId);
        params.put("terminal", "Android");
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://api.example/", "owner/device/result/v2", params);

    }

    /**
     * app反馈接听信息接口
     */
    private void requst(int callState, String states) {
        this.callState = callState;
        // History views must not change the live call, so only hangup (6) is sent from them.
        if ("CallRecordActivity".equals(tag) && callState != 6) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", code);
        // Without call data an empty call id is sent.
        params.put("callId", pushBean == null ? "" : pushBean.getCallId());
        params.put("callState", callState);
        params.put("terminal", "Android");
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://api.example/", "owner/call/fill/v2", params);

    }

    /**
     * 业主app呼梯接口
     */
    private void getStream() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", code);
        params.put("deviceId", pushBean.getDeviceId());//String	要呼叫的电梯设备ID
        params.put("roomId", pushBean.getRoomId());//String	要呼叫的住户ID
        params.put("terminal", "Android");//String	类型，例如Android或IOS
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));//string	版本名称
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));//string	版本号
        mPresenter.requestCompleteUrl("https://api.example/", "owner/device/call/v2", params);
    }

    @Override
    public void onSuccess(HttpResponseBean data, String tag) {
        switch (tag) {
            case "owner/device/open/v2":
                // A zero delay starts the first result query right away on the main thread.
                msgId = FastJsonUtils.getSingleBean(data.getData(), MagIdBean.class).getMsgId();
                mHandler.postDelayed(runnable, 0);
                break;
            case "owner/device/result/v2":

                // Any successful result response counts as opened. Polling stops, the counter goes
                // back to 1 for the next attempt, and a notice dialog is shown.
                DataBean dataBean = FastJsonUtils.getSingleBean(data.getData(), DataBean.class);
                if (dialogFactory != null) {
                    mHandler.removeCallbacks(runnable);
                    dialogFactory.cancel();
                }
                queryOpenDoorNo = 1;
                DialogFactory.newDialogIos(this, "开门成功\n为了保证住户的人身安全和财产安全，请您开门后随手关上。", "我知道了",
                        false, new DialogFactory.OnDialogClickListener() {
                            @Override
                            public void onOKClick(DialogFactory dialog, String content) {
                                dialog.cancel();
                                // Keep-screen-on and hidden bars are set again after the dialog
                                // closes, as the dialog may have disturbed them.
                                getWindow().setFlags(
                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                hideBottomUIMenu();
                            }
                        });
                break;
            case "owner/call/fill/v2":
                // Branches on the last state sent, not on the response body.
                if (callState == 2) {
                    Utils.makeEventToast(this, "超时未接听", false);
                    finish();
                } else if (callState == 1) {
                    stopPlayer();
                    callRl.setVisibility(View.GONE);
                    if (!Utils.isEmpty(pushBean.getVoiceStreamUrl())) {
                        // The push URL is the voice stream URL with "back" appended, for example
                        // "…/abc" becomes "…/abcback"; the pulled stream is played while the
                        // microphone goes to the push URL.
                        controlPush(true, pushBean.getVoiceStreamUrl(), pushBean.getVoiceStreamUrl() + "back");
                    }
                    accept();
                } else if (callState == 6 || callState == 3 || callState == 4) {
                    finish();
                }
                break;
            case "owner/device/call/v2":
                // Replaces the launch call data with the server's answer, so later clicks and
                // reports use the new device and call id.
                pushBean = FastJsonUtils.getSingleBean(data.getData(), PushBean.class);
                if (Utils.isEmpty(pushBean.getVoiceStreamUrl())) {
                    Toast.makeText(APPApplication.getApp(), "设备当前未配置语音流或占线状态！", Toast.LENGTH_SHORT).show();
                } else {
                    callRl.setVisibility(View.GONE);
                    if (!Utils.isEmpty(pushBean.getVoiceStreamUrl())) {
                        controlPush(true, pushBean.getVoiceStreamUrl(), pushBean.getVoiceStreamUrl() + "back");
                    }
                    accept();
                }
                break;
        }

    }

    /**
     * Created on the UI thread, so the runnable's queries and dialog changes run there.
     */
    Handler mHandler = new Handler();

    /**
     * Poll counter from 1 up to 5. Queries go out at counts 1 to 4, which means four queries one
     * second apart. The fifth run sees 5, gives up and closes the progress dialog.
     */
    private int queryOpenDoorNo = 1;
    private int queryOpenDoorcount = 5;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: counts 1, 2, 3 and 4 each send a query and reschedule; the run after the
            // fourth query sees 5 and stops.
            if (queryOpenDoorNo < queryOpenDoorcount) {
                queryOpenDoor();
                queryOpenDoorNo++;
                mHandler.postDelayed(this, 1000);
            } else {
                if (dialogFactory != null) {
                    mHandler.removeCallbacks(runnable);
                    dialogFactory.cancel();
                }
            }
        }
    };

    @Override
    public void onError(String errMsg, String tag) {
        if (tag.equals("owner/device/result/v2")) {
            if (queryOpenDoorNo == queryOpenDoorcount) {
                newDialogIos(errMsg);
            }
        } else if (tag.equals("owner/device/open/v2")) {
            newDialogIos(errMsg);
        } else if (tag.equals("owner/call/fill/v2")) {
            Utils.makeEventToast(this, errMsg, false);
            finish();
        }
    }

    /**
     * 视频流、语音流
     *
     * @param bean
     */
    private void initDate(PushBean bean) {
        if (bean != null) {
            videoStreamUrl = bean.getVideoStreamUrl();
            audioStreamUrl = bean.getVoiceStreamUrl();
            if (!Utils.isEmpty(audioStreamUrl)) {
                // The push URL is derived only when there is an audio stream; otherwise the
                // default stays.
                urlPush = audioStreamUrl + "back";
            }
        }
        if (!Utils.isEmpty(videoStreamUrl)) {
            initVideo();
        }
        if (!Utils.isEmpty(audioStreamUrl) && audioPlayer == null) {
            audioPlayer = new AudioPlayer(audioStreamUrl);
        }
    }

    /**
     * 初始化视频
     */
    private void initVideo() {
        if (mVideoPlayer == null) {
            mVideoPlayer = new MyIjkMediaPlayer(this, listenerVideo);
        }
        // Loads video again when the surface is created, because the load below can run before the
        // surface exists.
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    mVideoPlayer.loadVideo();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The view is dropped after destruction, so a later initVideo call will not attach
                // to the old surface.
                if (mSurfaceView != null) {
                    mSurfaceView.getHolder().removeCallback(surfaceCallback);
                    mSurfaceView = null;
                }
            }
        };
        // The surface is attached only while the view exists; path and start are set either way.
        if (mSurfaceView != null) {
            mSurfaceView.getHolder().addCallback(surfaceCallback);
            mVideoPlayer.initVideo(mSurfaceView);
        }
        mVideoPlayer.setPath(videoStreamUrl);
        mVideoPlayer.start();
        try {
            mVideoPlayer.loadVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 重新开始播放视频
     */
    private void reStartVideo() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
        }
    }

    private MyIjkMediaPlayer.VideoPlayerListener listenerVideo = new MyIjkMediaPlayer.VideoPlayerListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            Log.d("mVideoView", "视频onCompletion");
        }

        // On a playback error the spinner goes away, the user sees a toast, and playback is
        // started again; returning false passes the error on to the player's default handling.
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mProgress.setVisibility(View.GONE);
            Toast.makeText(APPApplication.getApp(), "视频播放错误", Toast.LENGTH_SHORT).show();
            Log.e("mVideoView", "onError:视频播放错误");
            reStartVideo();
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // The first rendered frame shows the stream is live, so the spinner and the pre-video
            // close button are hidden.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                //第一帧渲染成功后去掉加载中
                Log.d("mVideoView", "检测到视频：MEDIA_INFO_VIDEO_RENDERING_START");
                mProgress.setVisibility(View.GONE);
                call_close.setVisibility(View.GONE);
            }
            return false;
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
        }
    };

    /**
     * 释放 视频
     */
    public void stopVideo() {
        setSpeakerphoneOn(false, AudioManager.MODE_NORMAL);
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        if (rtmpCamera3 != null) {
            rtmpCamera3.stopStream();
        }
        if (audioPlayer != null) {
            audioPlayer.closeAudioPlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VibratorUtli.cancel(this);

        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        stopAll();
        ActivityUtils.removeActivity(this);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onConnectionSuccessRtmp() {
        Log.d("VideoFloatingWindowService", "Connection success");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onConnectionFailedRtmp(final String reason) {
        // A failed connection stops the push; it is not retried here.
        rtmpCamera3.stopStream();
        Log.d("VideoFloatingWindowService", "Connection failed. ");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDisconnectRtmp() {
        Log.d("VideoFloatingWindowService", "Disconnected");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onAuthErrorRtmp() {
        Log.d("VideoFloatingWindowService", "Auth error");
        // An auth error restarts the push with the URLs kept in the fields, not those passed to
        // the first controlPush call.
        controlPush(true, audioStreamUrl, urlPush);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onAuthSuccessRtmp() {
        Log.d("VideoFloatingWindowService", "Auth success");
    }


    /**
     * Starts or stops two-way audio. Communication mode and speaker are set on every call, even
     * when stopping. The stream is only started when isStart is true and it is not already
     * streaming; every other case stops it.
     */
    public void controlPush(boolean isStart, String pull, String push) {
        setSpeakerphoneOn(true, AudioManager.MODE_IN_COMMUNICATION);
        if (rtmpCamera3 == null) {
            rtmpCamera3 = new RtmpCamera3(this);
        }
        if (!Utils.isEmpty(pull) && audioPlayer == null) {
            audioPlayer = new AudioPlayer(pull);
        }
        if (isStart && rtmpCamera3 != null && !rtmpCamera3.isStreaming()) {
            // Audio must be prepared before the session id exists; the pulled stream plays on that
            // session so both share one audio session.
            if (rtmpCamera3.prepareAudio()) {
                if (!Utils.isEmpty(pull)) {
                    audioPlayer.audioPlay(rtmpCamera3.getAudioSessionId());
                }
                rtmpCamera3.startStream(push);
            } else {
                Toast.makeText(this, "Error preparing stream, This device cant do it",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            rtmpCamera3.stopStream();
        }
    }

    /**
     * 设置音频模式和扬声器
     */
    private void setSpeakerphoneOn(boolean on, int type) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            audioManager.setMode(type);
            audioManager.setSpeakerphoneOn(on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an error message after stopping door polling and its progress dialog. The counter is
     * reset so the next open attempt polls four times again.
     */
    private void newDialogIos(String message) {
        if (dialogFactory != null) {
            mHandler.removeCallbacks(runnable);
            dialogFactory.cancel();
        }
        queryOpenDoorNo = 1;
        DialogFactory.newDialogIos(this, message, "我知道了",
                false, new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialog, String content) {
                        dialog.cancel();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        VibratorUtli.cancel(this);

    }

    /**
     * Left empty so the back key cannot leave a call; the hangup, refuse and close buttons end it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Above API 22 (Android 6.0+) the seven permissions are checked one by one. If any is missing,
     * all seven are requested together with request code 0.
     */
    private void requestCameraPermission() {

        //解决android6.0以上，必须给APP动态授权的问题
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //Android 6.0以上
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED ||
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED ||
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) != PackageManager.PERMISSION_GRANTED ||
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW)) != PackageManager.PERMISSION_GRANTED ||
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)) != PackageManager.PERMISSION_GRANTED ||
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.MODIFY_PHONE_STATE)) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]
                        {
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                Manifest.permission.MODIFY_PHONE_STATE
                        }, 0);
            }
        }

    }

    public class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // For this action finish runs whatever the key is. With "callState6" the hangup report
            // is sent but the screen closes without waiting for its response; the other keys show
            // a toast first.
            if (intent.getAction().equals("location.reportsucc")) {
                String key = intent.getStringExtra("key");
                if (!Utils.isEmpty(key) && key.equals("callState6")) {
                    requst(6, "挂断");
                } else if (!Utils.isEmpty(key) && key.equals("other_callState6")) {
                    Utils.makeEventToast(APPApplication.getAppContext(), "通话结束！", false);
                } else if (!Utils.isEmpty(key) && key.equals("other_callState4")) {
                    Utils.makeEventToast(APPApplication.getAppContext(), "已被他人接听！", false);
                } else if (!Utils.isEmpty(key) && key.equals("callState1")) {
                    Utils.makeEventToast(APPApplication.getAppContext(), "已被他人接听！", false);
                }
                finish();
            }
        }
    }

}
