/*
 * Runs the settings screen: it shows the installed version name and the image cache size, asks the
 * server for the newest version, and offers password change, cache clearing, upgrade and logout.
 * initView fills the labels, stores the installed versionCode in localVersion and sends the
 * version request. The presenter's reply reaches onSuccess, which routes by request path, and
 * getVersionSussess stores versionBean and serverVersion for the version button to compare. Logout
 * asks for confirmation, turns the push channel off, posts the logout request, and on success or
 * error alike clears the stored login data and opens the login screen.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.Contants;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.VersionBean;
import com.tech.zkai.utils.ActivityUtils;
import com.tech.zkai.utils.GlideCacheUtil;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UpgradeManager;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 *  设置页
 */

public class SettingActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener,BaseMvpContract.View {


    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.updata_password_btn)
    RelativeLayout updataPasswordBtn;
    @BindView(R.id.clear_cache)
    TextView clearCache;
    @BindView(R.id.about_btn)
    RelativeLayout aboutBtn;
    @BindView(R.id.verson_name)
    TextView versonName;
    @BindView(R.id.verson_btn)
    RelativeLayout versonBtn;
    @BindView(R.id.exit_btn)
    Button exitBtn;
    @BindView(R.id.clear_cache_btn)
    RelativeLayout clearCacheBtn;
    String text = null;

    /**
     * Stays null until a version response with non-null data arrives; the version button checks it
     * before starting an upgrade.
     */
    VersionBean versionBean = null;
    int localVersion = 0;//app当前版本号
    /**
     * Stays 0 while no version response has been parsed, so localVersion < serverVersion is false
     * and the button reports the app as up to date.
     */
    int serverVersion = 0;//服务器返回后台版本号

    @Override
    protected int getLayout() {
        // Colours the status bar as a side step of handing the layout id to the base class.
        StatusBarUtils.statusBarColor(SettingActivity.this);
        return R.layout.activity_setting;
    }

    @Override
    protected void initInject() {
        // Lets the activity component fill this activity's injected members.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    /**
     * Wires every clickable row to onClick, then fills the labels; localVersion is set before
     * getVersion sends its request, so the later comparison uses the installed code.
     */
    private void initView() {

        titleName.setText("设置");
        leftBtn.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
        versonBtn.setOnClickListener(this);
        clearCacheBtn.setOnClickListener(this);
        updataPasswordBtn.setOnClickListener(this);
        aboutBtn.setOnClickListener(this);

        PackageInfo packageInfo = null;
        try {
            packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        localVersion = packageInfo.versionCode;
        versonName.setText(packageInfo.versionName);
        // The cache size comes back from GlideCacheUtil as display text and is shown as is.
        clearCache.setText(GlideCacheUtil.getInstance().getCacheSize(getApplication()));
        getVersion();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;

            case R.id.updata_password_btn:
                startActivity(new Intent(SettingActivity.this, UpdatePasswordActivity.class));
                break;

            case R.id.clear_cache_btn:
                // The cache is cleared only when the dialog's OK is pressed; the label is then set
                // to "0.0Byte" directly instead of being measured again.
                DialogFactory.exitDialogIos(SettingActivity.this, "您确定要清除能帮就帮缓存吗？", new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialogFactory, String text) {

                        GlideCacheUtil.getInstance().clearImageAllCache(getApplication());
                        clearCache.setText("0.0Byte");
                    }
                });

                break;

            case R.id.exit_btn:
                DialogFactory.exitDialogIos(SettingActivity.this, "您确定要退出程序吗？", new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialogFactory, String text) {
                        exitApp();
                    }
                });
                break;

            //版本
            case R.id.verson_btn:

                // Example: installed code 12 and a server code of 14 with a parsed bean start the
                // upgrade; equal codes, or no response yet (serverVersion 0), show the up-to-date
                // dialog.
                if (localVersion < serverVersion && versionBean != null) {
                    startUpgrade(versionBean);
                } else {
                    DialogFactory.newDialogIos(SettingActivity.this, "当前已经是最新版本了！", false);
                }


                break;

            case R.id.about_btn:
                break;
        }
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        // requstExit runs whether turning off the push channel succeeds, fails or throws, so
        // logout never waits on the push service.
        try {
            PushServiceFactory.getCloudPushService().turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    requstExit();

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                    requstExit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requstExit();
        }
    }

    //获取最新版本

    private void getVersion() {

        Map<String, Object> map = new HashMap<>();
        map.put("clientType", "1");
        map.put("terminal", "Android");
        // The reply arrives in onSuccess or onError with the path string passed here as url.
        mPresenter.requestCompleteUrl("https://helper.example/", "android/version/get/v2", map);

    }

    //请求退出接口

    private void requstExit() {

        // Sends the stored user's code with the installed version name and code, read from the
        // application context.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://helper.example/", "user/logout/v2", map);

    }

    @Override
    public void onSuccess(HttpResponseBean httpResponseBean, String url) {

        //获取版本与退出回调
        switch (url) {
            case "android/version/get/v2":

                getVersionSussess(httpResponseBean);
                break;

            case "user/logout/v2":
                outSussess();
                break;
        }

    }

    /**
     * Empties the stored user info and password, closes the activities ActivityUtils keeps apart
     * from the main ones, signs the analytics profile out and opens the login screen with the
     * application context.
     */
    private void outSussess() {

        SPUtils.putData(Contants.userInfo_sp, "");
        SPUtils.putData(Contants.password_sp, "");
        ActivityUtils.removeExceptMainActivitys();
        MobclickAgent.onProfileSignOff();
        startActivity(new Intent(APPApplication.getAppContext(), LoginActivity.class));

    }

    /***
     * 获取版本回调
     */
    private void getVersionSussess(HttpResponseBean httpResponseBean) {

        if (httpResponseBean.getData() != null) {
            // The data object is turned into a JSON string and parsed back to reach the
            // VersionBean type.
            versionBean = JSON.parseObject(JSONObject.toJSONString(httpResponseBean.getData()), VersionBean.class);
            // parseInt throws NumberFormatException if the server's versionCode is not a plain
            // integer.
            serverVersion = Integer.parseInt(versionBean.getVersionCode());
            // Example: installed 12, server "14" gives 12 < 14, so the label changes colour and
            // shows the server's version name in place of the installed one.
            if (localVersion < serverVersion) {
                versonName.setTextColor(getResources().getColor(R.color.no_call_text));
                versonName.setText(versionBean.getVersionName());
            }
        }
    }

    //退出接口请求出错回调
    @Override
    public void onError(String errorMsg, String url) {
        // Only a failed logout is handled, and it still goes on to the local logout; a failed
        // version request leaves serverVersion at 0.
        switch (url) {

            case "user/logout/v2":
                outSussess();
                break;
        }

    }

    /**
     * 检查更新信息
     */
    private void startUpgrade(VersionBean version) {
        // The version code goes to UpgradeManager as an int, parsed again from the bean's string.
        UpgradeManager.getUpgradeManager(SettingActivity.this, version.getDownloadUrl(), version.getVersionDescribe(), version.getForceUpdate(), Integer.parseInt(version.getVersionCode()), version.getVersionName()).checkUpdateInfo();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the layout must already be set for the required
        // views to be found.
        ButterKnife.bind(this);
    }
}
