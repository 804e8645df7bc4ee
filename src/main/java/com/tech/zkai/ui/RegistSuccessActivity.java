/*
 * Shows that registration succeeded and lets the user sign in straight away with the credentials
 * passed in. initEventAndData reads the message, phone and password from the launching intent. A
 * tap on the login button sends them, with terminal and app version details, through the
 * presenter. onSuccess routes the "user/login/v2" reply to loginSussess, which stores the user id,
 * password and raw user JSON and then opens MainActivity. Presenter errors appear as a toast.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.Contants;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RegistSuccessActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    @BindView(R.id.login_top_im)
    ImageView loginTopIm;//头部
    @BindView(R.id.regist_successtv)
    TextView registSuccesstv;//注册成功提示
    @BindView(R.id.login_btn)
    Button loginBtn;//登陆
    @BindView(R.id.head_portrait_ic)
    ImageView headPortraitIc;//头像
    Intent intent = null;
    /**
     * Both start as empty strings, but initEventAndData sets them to null if the launching intent
     * lacks the "password" or "phone" extra.
     */
    String password = "", loginString = "";

    /**
     * Makes the window's status bar transparent, then asks the activity component to inject this
     * activity's dependencies.
     */
    @Override
    protected void initInject() {
        StatusBarUtils.setTransparentForWindow(this);
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        loginBtn.setOnClickListener(this);
        intent = getIntent();
        // The "TAG" extra supplies the success message shown to the user.
        registSuccesstv.setText(intent.getStringExtra("TAG"));
        password = intent.getStringExtra("password");
        loginString = intent.getStringExtra("phone");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.login_btn:
                requst();
                break;
        }
    }

    /**
     * Replaced with a fresh map on every request, so values from an earlier attempt never carry
     * over.
     */
    private Map<String, Object> parameters = new HashMap<>();

    private void requst() {
        parameters = new HashMap<>();
        parameters.put("loginString", loginString);
        parameters.put("password", password);
        parameters.put("terminal", "Android");
        parameters.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        parameters.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The path "user/login/v2" is also the string that onSuccess switches on, so a change to
        // one must be mirrored in the other.
        mPresenter.requestCompleteUrl("https://help.service.example/", "user/login/v2", parameters);
    }

    @Override
    public void onSuccess(HttpResponseBean result, String tag) {
        // A reply without data is dropped silently, with no navigation and no toast.
        if (result.getData() == null) {
            return;
        }
        switch (tag) {
            case "user/login/v2":
                loginSussess(result);
                break;

        }
    }

    private void loginSussess(HttpResponseBean result) {
        // The result of getData is written out as JSON text and parsed back to turn it into a
        // UserInfoBean.
        UserInfoBean user = JSON.parseObject(JSONObject.toJSONString(result.getData()), UserInfoBean.class);
        if (user != null) {
            SPUtils.putData(Contants.userID_sp, user.getId());
            UserInfoUtil.putPassword(password);
            // The same JSON text is cached as the user info. SelectPicActivity later reads the
            // user id from it to name image files.
            UserInfoUtil.putUserInfo(JSONObject.toJSONString(result.getData()));
            Intent intentLogin = new Intent(this, MainActivity.class);
            MobclickAgent.onProfileSignIn(user.getPhone());
            startActivity(intentLogin);
            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return here.
            this.finish();
        }
    }

    @Override
    public void onError(String message, String tag) {
        Utils.makeEventToast(APPApplication.getAppContext(), message, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_regist_success;
    }
}
