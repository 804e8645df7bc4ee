/*
 * Runs the sign-in screen: it prefills the user name from the saved profile, checks for a newer
 * app version, asks for runtime permissions, then validates and submits the credentials. The
 * version check and the login both go through the presenter's requestCompleteUrl, and their
 * results come back to onSuccess or onError, where the url path picks the handler. A successful
 * login stores the user id, profile JSON and password, opens MainActivity, records the sign-in
 * with Umeng analytics, binds the user name as the push account and closes this screen. The
 * register and forgot-password screens can hand back a phone number that refills the user name
 * field.
 */
package com.tech.zkai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.model.VersionBean;
import com.tech.zkai.utils.ActivityUtils;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.StringUtils;
import com.tech.zkai.utils.UpgradeManager;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.login_top_im)
    ImageView loginTopIm;
    @BindView(R.id.user_name_ic)
    TextView userNameIc;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.user_name_clean)
    ImageView userNameClean;
    @BindView(R.id.user_name_ll)
    RelativeLayout userNameLl;
    @BindView(R.id.pwd_ic)
    TextView pwdIc;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.password_btn_im)
    ImageView passwordBtnIm;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.forget_password_btn)
    TextView forgetPasswordBtn;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.head_portrait_ic)
    ImageView headPortraitIc;

    /**
     * Shared by the forgot-password and register screens, so onActivityResult treats both the same
     * way and reads only the returned phone.
     */
    private int REGIST_REQUSET_CODE = 100;
    /**
     * Rebuilt for each login request; getVersion builds its own local map instead of using this
     * one.
     */
    private Map<String, Object> parameters = new HashMap<>();
    /**
     * Whether the password is shown as clear text; it starts false to match a masked field, and
     * each tap on the eye icon flips it.
     */
    boolean passwordSee = false;

    @Override
    protected int getLayout() {
        // Makes the status bar transparent as a side effect before the layout id is returned.
        StatusBarUtils.setTransparentForWindow(this);
        return R.layout.activity_login;
    }


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        // When a saved profile has a non-empty username, its phone number goes into the user name
        // field; a null profile leaves the field empty.
        UserInfoBean info = UserInfoUtil.getUserInfo();
        if (info != null) {
            if (!Utils.isEmpty(info.getUsername())) {
                userNameEt.setText(info.getPhone());
            }
        }
        // A "from" extra equal to the code below opens a dialog saying the account was signed in
        // elsewhere; a missing or different value shows nothing.
        String from = getIntent().getStringExtra("from");
        if (!Utils.isEmpty(from)) {
            if (from.equals("80000024")) {
                DialogFactory.exitDialogIos(this, "您的账号在别处登录");
            }
        }
        // initView runs last, so the clear icon's starting state reflects any text prefilled
        // above.
        getVersion();
        requestCameraPermission();
        initView();
    }

    private void initView() {
        loginBack.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        forgetPasswordBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        userNameClean.setOnClickListener(this);
        passwordBtnIm.setOnClickListener(this);
        //初始化清除按钮
        if (Utils.isEmpty(userNameEt.getText().toString())) {
            userNameClean.setVisibility(View.INVISIBLE);
        } else {
            userNameClean.setVisibility(View.VISIBLE);
        }
        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon visible only while the user name field holds text.
                if (Utils.isEmpty(s.toString())) {
                    userNameClean.setVisibility(View.INVISIBLE);
                } else {
                    userNameClean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getVersion() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("clientType", "1");
        parameters.put("terminal", "Android");
        // The reply reaches versionSuccess through onSuccess, which matches on this same path
        // string.
        mPresenter.requestCompleteUrl("https://help.example/", "android/version/get/v2", parameters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                ActivityUtils.exit();
                break;
            case R.id.login_btn: {
                // A true result from Utils.isFastClick(3000) ends the handler before any check, so
                // that tap sends no request.
                if (Utils.isFastClick(3000)) {
                    return;
                }
                // Checks run in order and stop at the first failure with a toast: empty name,
                // empty password, then length; for example "12345" has 5 characters and gets the
                // format message, while "123456" passes.
                if (Utils.isEmpty(userNameEt.getText().toString())) {
                    Utils.makeEventToast(this, "请输入用户名！", false);
                    return;
                }
                if (Utils.isEmpty(passwordEt.getText().toString())) {
                    Utils.makeEventToast(this, "请输入用户密码！", false);
                    return;
                }
                if (passwordEt.getText().toString().length() < 6) {
                    Utils.makeEventToast(this, "用户密码格式不正确！", false);
                    return;
                }
                requst(userNameEt.getText().toString(), passwordEt.getText().toString());
            }
            break;
            case R.id.forget_password_btn:
                startActivityForResult(new Intent(this, UpdatePasswordActivity.class), REGIST_REQUSET_CODE);
                break;
            case R.id.register_btn:
                startActivityForResult(new Intent(this, RegistActivity.class), REGIST_REQUSET_CODE);
                break;
            case R.id.user_name_clean:
                // Clearing the text fires the watcher, which hides this icon.
                userNameEt.setText("");
                break;
            case R.id.password_btn_im: {
                // Both branches keep TYPE_CLASS_TEXT and switch only the password variation
                // between visible and masked, changing the eye icon with it.
                passwordSee = !passwordSee;
                if (passwordSee) {
                    passwordBtnIm.setImageDrawable(this.getResources().getDrawable(R.drawable.login_key_public));
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordBtnIm.setImageDrawable(this.getResources().getDrawable(R.drawable.login_key_secret));
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
            break;
        }
    }

    /*
     *登入
     * */
    private void requst(final String loginString, final String password) {
        // Shows a loading dialog, then sends the name, password, terminal and the installed
        // version name and code to the login path.
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        parameters = new HashMap<>();
        parameters.put("loginString", loginString);
        parameters.put("password", password);
        parameters.put("terminal", "Android");
        parameters.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        parameters.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://help.example/", "user/login/v2", parameters);
    }

    @Override
    public void onSuccess(HttpResponseBean response, String url) {
        // Responses with null data are dropped without a toast; otherwise the url string, matching
        // the path given to requestCompleteUrl, picks the handler, and any other path falls
        // through.
        if (response.getData() != null) {
            switch (url) {
                case "user/login/v2":
                    loginSussess(response);
                    break;
                case "android/version/get/v2":
                    versionSuccess(response);
                    break;
            }
        }
    }

    private void versionSuccess(HttpResponseBean response) {
        //版本更新
        VersionBean bean = FastJsonUtils.getSingleBean(response.getData(), VersionBean.class);
        // The server version code comes as a string and is parsed to int; a non-numeric value
        // throws NumberFormatException, and the catch below covers only NameNotFoundException.
        int serverCode = Integer.parseInt(bean.getVersionCode());
        final String serverName = bean.getVersionName();
        try {
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            int appCode = info.versionCode;
            // Read from shared preferences under "serverVersion" with 0 as the default.
            final int serverCodeLocal = (int) SPUtils.getData("serverVersion", 0);
            // The upgrade prompt opens only when the installed code is below the server code and
            // the stored code differs from it; for example installed 12, server 13, stored 0
            // prompts, while stored 13 does not.
            if (appCode < serverCode) {
                //应用有更新
                if (serverCodeLocal != serverCode) {
                    //该版本未更新
                    UpgradeManager.getUpgradeManager(this, bean.getDownloadUrl(),
                            bean.getVersionDescribe(), bean.getForceUpdate(), serverCode, serverName).checkUpdateInfo();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loginSussess(HttpResponseBean response) {
        // The data is turned into a JSON string and parsed onto UserInfoBean; a null bean leaves
        // the user on this screen with nothing stored.
        UserInfoBean bean = JSON.parseObject(JSONObject.toJSONString(response.getData()), UserInfoBean.class);
        if (bean != null) {
            // Saves the id, the raw profile JSON and the typed password before MainActivity
            // starts; bindAccountPush still reads the user name field, so it runs before finish().
            SPUtils.putData(Contants.userID_sp, bean.getId());
            UserInfoUtil.putUserInfo(JSONObject.toJSONString(response.getData()));
            UserInfoUtil.putPassword(passwordEt.getText().toString());
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            MobclickAgent.onProfileSignIn(bean.getPhone());
            bindAccountPush();
            finish();
        }
    }

    @Override
    public void onError(String msg, String url) {
        // Errors from either request show the same toast through the application context, with no
        // handling per url.
        Utils.makeEventToast(APPApplication.getAppContext(), msg, false);
    }

    //绑定推送账号
    private void bindAccountPush() {
        try {
            // Binds the typed user name, not the profile id, as the push account; the push channel
            // is turned on only after the bind succeeds, a failed bind is only logged, and
            // exceptions from the call are caught and printed.
            PushServiceFactory.getCloudPushService().bindAccount(userNameEt.getText().toString(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    turnOnPushChannel();
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.d("Init", "init bindAccount failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnOnPushChannel() {
        // Both callbacks are empty, so the result of enabling the channel is not acted on.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a non-null intent whose "phone" extra is non-empty
        // and passes StringUtils.isPhone replaces the user name.
        if (requestCode == REGIST_REQUSET_CODE && data != null) {
            String phone = data.getStringExtra("phone");
            if (!Utils.isEmpty(phone) && StringUtils.isPhone(phone)) {
                userNameEt.setText(phone);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes only this screen, while the back icon calls ActivityUtils.exit() instead.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the views right after the base onCreate; initEventAndData binds them again.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void requestCameraPermission() {
        // On API levels above LOLLIPOP_MR1, if any of the seven permissions is not granted, all
        // seven are requested together with request code 0; on older levels nothing is requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.MODIFY_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
        )) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.MODIFY_PHONE_STATE}, 0);
        }
    }


}
