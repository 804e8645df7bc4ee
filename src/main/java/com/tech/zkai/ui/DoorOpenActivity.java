/*
 * Asks the server to open one door, then polls for the outcome. initEventAndData reads the
 * DeviceBean extra, sends the open request and starts a looping progress animation. On success of
 * the open path, onSuccess stores msgId and starts runnable, which sends the result query once a
 * second. The first successful result query reports success, newDialogIos reports failure, and
 * either one stops both handlers and shows a dialog whose OK button closes the screen; onDestroy
 * removes both runnables.
 */
package com.tech.zkai.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.DataBean;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.DeviceBean;
import com.tech.zkai.model.MagIdBean;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 远程开门
 */
public class DoorOpenActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {


    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.open_door_bg)
    ImageView openDoorBg;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.open_text)
    TextView openText;
    private static String type = "";
    /**
     * Holds the message id returned by the open request; queryOpenDoor sends it, so polling starts
     * only after it is set.
     */
    String msgId = "";

    private DeviceBean deviceBean;

    /**
     * The runnable queries while queryOpenDoorNo is below queryOpenDoorcount. Starting at 1 with a
     * cap of 5 gives four queries, at values 1, 2, 3 and 4, one second apart, and the fifth run
     * stops.
     */
    private int queryOpenDoorNo = 1;//开门状态查询次数
    private int queryOpenDoorcount = 5;//总次数
    Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (queryOpenDoorNo < queryOpenDoorcount) {
                queryOpenDoor();
                queryOpenDoorNo++;
                // The counter advances right after each request is sent, before its answer
                // arrives, and onError relies on that.
                mHandler.postDelayed(this, 1000);
            } else {
                // By this point reposting has already stopped; removing the callback also drops
                // any copy still queued.
                mHandler.removeCallbacks(runnable);
            }
        }
    };

    /**
     * progress climbs from 0 in steps of 5 every 200 ms, so the bar fills in 20 ticks (4 s). On
     * reaching 100 it resets to 0 and loops until the runnable is removed.
     */
    int max = 100;
    int progress = 0;
    private Handler mHandlerProgressBar = new Handler();
    Runnable runnableProgressBar = new Runnable() {
        @Override
        public void run() {
            progress += 5;
            // The runnable reposts itself before updating the bar, so the loop only ends when a
            // removeCallbacks call stops it.
            mHandlerProgressBar.postDelayed(this, 200);
            if (progress < max) {
                progressBar.setProgress(progress);
            } else {
                progress = 0;
                progressBar.setProgress(progress);
            }
        }
    };

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_door_open;
    }

    @Override
    protected void initInject() {
        this.getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        titleName.setText("");
        leftBtn.setOnClickListener(this);
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("deviceBean");
        // The open request needs the device id; without a bean or an id, the screen shows a toast
        // and closes without touching the network.
        if (null != deviceBean && !Utils.isEmpty(deviceBean.getId())) {
            openText.setText("等待开门");
            requsetOpenDoor(deviceBean.getId());
            mHandlerProgressBar.postDelayed(runnableProgressBar, 200);
        } else {
            Utils.makeEventToast(this, "无法查询设备信息", false);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }


    private void requsetOpenDoor(String id) {
        Map<String, Object> hpParams = new HashMap<>();
        hpParams.put("userCode", UserInfoUtil.getUserInfo().getCode());
        hpParams.put("deviceId", id);
        hpParams.put("terminal", "Android");
        hpParams.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        hpParams.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://api.doorservice.example/", "owner/device/open/v2", hpParams);
    }

    private void queryOpenDoor() {
        Map<String, Object> hpParams = new HashMap<>();
        hpParams.put("userCode", UserInfoUtil.getUserInfo().getCode());
        hpParams.put("msgId", msgId);
        hpParams.put("terminal", "Android");
        hpParams.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        hpParams.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://api.doorservice.example/", "owner/device/result/v2", hpParams);
    }


    @Override
    public void onSuccess(HttpResponseBean bean, String method) {
        switch (method) {
            case "owner/device/open/v2":
                // The parsed bean is dereferenced directly, so the data must parse to a MagIdBean.
                // A delay of 0 posts the first poll at once.
                msgId = FastJsonUtils.getSingleBean(bean.getData(), MagIdBean.class).getMsgId();
                mHandler.postDelayed(runnable, 0);
                break;
            case "owner/device/result/v2":
                // Reaching this case stops polling and the progress loop, resets the counter and
                // reports success.
                DataBean dataBean = FastJsonUtils.getSingleBean(bean.getData(), DataBean.class);
                queryOpenDoorNo = 1;
                mHandler.removeCallbacks(runnable);
                mHandlerProgressBar.removeCallbacks(runnableProgressBar);
                openText.setText("开门成功");
                progressBar.setProgress(100);
                // The message joins the house name and device name from the bean. deviceBean is
                // non-null here, because initEventAndData finishes the activity otherwise.
                DialogFactory.newDialogIos(this, "开门成功\n\"" + deviceBean.getHousesName() + deviceBean.getDeviceName() + "\"\n" + "为了保证住户的人身安全和财产安全，请您开门后随手关上。", "我知道了", false, new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialog, String popupName) {
                        dialog.cancel();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        DoorOpenActivity.this.finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorInfo, String method) {
        switch (method) {
            case "owner/device/open/v2":
                newDialogIos(errorInfo);
                break;
            case "owner/device/result/v2":
                // Since the counter advances right after each send, it equals queryOpenDoorcount
                // only once the last of the four polls has gone out. Errors before that are
                // ignored and polling carries on.
                if (queryOpenDoorNo == queryOpenDoorcount) {
                    newDialogIos(errorInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared failure path: it stops both handlers, resets the counter, shows the failure text in
     * the error colour with a full bar, and finishes the activity once the dialog is acknowledged.
     */
    private void newDialogIos(String errorInfo) {
        mHandler.removeCallbacks(runnable);
        mHandlerProgressBar.removeCallbacks(runnableProgressBar);
        queryOpenDoorNo = 1;
        openText.setText("开门失败");
        openText.setTextColor(getResources().getColor(R.color.text_f53618));
        progressBar.setProgress(100);
        DialogFactory.newDialogIos(this, errorInfo, "我知道了", false, new DialogFactory.OnDialogClickListener() {
            @Override
            public void onOKClick(DialogFactory dialog, String popupName) {
                dialog.cancel();
                DoorOpenActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定Activity
        ButterKnife.bind(this);
    }

    /**
     * Removing both runnables stops the handlers from sending more requests or touching views
     * after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        mHandlerProgressBar.removeCallbacks(runnableProgressBar);
    }
}
