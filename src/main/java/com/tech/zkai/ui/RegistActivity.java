/*
 * Registers a new account in two steps on one screen. Step one takes a phone number and agreement
 * consent and requests an SMS code; when that succeeds, nextCode swaps in the code and password
 * fields and starts the resend countdown. Step two checks the code and password and posts the
 * registration. Success hands the phone and password to RegistSuccessActivity and closes this
 * screen. Both requests go through the presenter and return to onSuccess, which routes on the same
 * path string that was sent.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.MenuSkip;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.MenuSkipBean;
import com.tech.zkai.model.RegistBean;
import com.tech.zkai.utils.CountDownTimerUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.StringUtils;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.verification_code_get_ll)
    RelativeLayout verificationCodeGetLl;
    @BindView(R.id.username_next_btn)
    Button usernameNextBtn;
    @BindView(R.id.password_rl)
    RelativeLayout passwordRl;
    @BindView(R.id.password_next_btn)
    Button passwordNextBtn;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.count_down)
    Button countDown;
    @BindView(R.id.password_btn_im)
    ImageView passwordBtnIm;
    @BindView(R.id.password_lins)
    TextView passwordLins;
    @BindView(R.id.verification_code_lins)
    TextView verificationCodeLins;
    @BindView(R.id.phone_lins)
    TextView phoneLins;
    @BindView(R.id.login_top_im)
    ImageView loginTopIm;
    @BindView(R.id.verification_code_ic)
    TextView verificationCodeIc;
    @BindView(R.id.password_ic)
    TextView passwordIc;
    @BindView(R.id.head_portrait_ic)
    ImageView headPortraitIc;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.agreement_accept_btn)
    TextView agreementAcceptBtn;
    @BindView(R.id.agreement_checkbox)
    CheckBox agreementCheckbox;
    @BindView(R.id.accept_tv)
    TextView acceptTv;
    @BindView(R.id.agreement_rl)
    RelativeLayout agreementRl;
    /**
     * Created once in initEventAndData around the count-down button with 60000 and 1000. nextCode
     * and sendVerificationCode start it, and onDestroy cancels it.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * False at start; each tap on the eye icon flips it.
     */
    boolean passwordSee = false;
    /**
     * Set only by sendVerificationCode and never reset.
     */
    boolean reSendCode = false;

    @Override
    protected int getLayout() {
        // Makes the status bar transparent as a side effect before the layout id is returned.
        StatusBarUtils.setTransparentForWindow(this);
        return R.layout.activity_register;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        // Needs the bound count-down view, so it must come after ButterKnife.bind.
        countDownTimerUtils = new CountDownTimerUtils(countDown, 60000, 1000);
        usernameNextBtn.setOnClickListener(this);
        passwordNextBtn.setOnClickListener(this);
        passwordBtnIm.setOnClickListener(this);
        loginBack.setOnClickListener(this);
        agreementAcceptBtn.setOnClickListener(this);
        countDown.setOnClickListener(this);

        //初始只显示手机号输入这一步
        usernameNextBtn.setVisibility(View.VISIBLE);
        verificationCodeGetLl.setVisibility(View.GONE);
        passwordRl.setVisibility(View.GONE);
        passwordNextBtn.setVisibility(View.GONE);
        verificationCodeLins.setVisibility(View.GONE);
        passwordLins.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without setResult, unlike onBackPressed, so the caller gets no phone number
            // back on this path.
            case R.id.login_back:
                finish();
                break;
            case R.id.username_next_btn://下一步
                userNameNext();
                break;
            case R.id.password_next_btn://下一步
                // Step two rejects an empty code here, and requst checks the password. The request
                // goes out only when Utils.isFastClick(3000) returns false, which drops taps the
                // helper treats as repeated.
                if (Utils.isEmpty(verificationCodeEt.getText().toString())) {
                    Utils.makeEventToast(this, "请输入验证码！", false);
                } else if (!Utils.isFastClick(3000)) {
                    requst();
                }
                break;
            case R.id.password_btn_im:
                // Flips between visible-password input with the open-key icon and masked password
                // input with the closed-key icon.
                passwordSee = !passwordSee;
                if (passwordSee) {
                    passwordBtnIm.setImageDrawable(getResources().getDrawable(R.drawable.login_key_public));
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordBtnIm.setImageDrawable(getResources().getDrawable(R.drawable.login_key_secret));
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.agreement_accept_btn://用户许可协议
                // The agreement page address is the zkai.server system property, or the built-in
                // base when unset, plus the agreement path; MenuSkip decides how it is opened.
                MenuSkipBean menuSkipBean = new MenuSkipBean(System.getProperty("zkai.server", "http://help.app.example/") + "source/page/agreement","xieyi", "", "示例应用用户协议", 1, 1, "", "", false);
                MenuSkip.getInstance().skipActivity(this, menuSkipBean);
                break;
            case R.id.count_down://重发验证码
                sendVerificationCode();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty number, isPhone format, then the
     * unchecked agreement box. The fast-click gate comes last, just before the code request.
     */
    private void userNameNext() {
        if (Utils.isEmpty(phoneEt.getText().toString())) {
            Utils.makeEventToast(this, "请输入手机号！", false);
        } else if (!StringUtils.isPhone(phoneEt.getText().toString())) {
            Utils.makeEventToast(this, "请输入正确的手机号！", false);
        } else if (!agreementCheckbox.isChecked()) {
            Utils.makeEventToast(this, "请接受用户使用条款及隐私协议！", false);
        } else if (!Utils.isFastClick(3000)) {
            requseCode();
        }
    }

    /**
     * Shows the code, password and second-step button views and hides the phone, agreement and
     * first-step button views. It then starts the countdown and moves focus into the code field so
     * typing can begin at once.
     */
    private void nextCode() {
        passwordRl.setVisibility(View.VISIBLE);
        verificationCodeGetLl.setVisibility(View.VISIBLE);
        verificationCodeLins.setVisibility(View.VISIBLE);
        passwordLins.setVisibility(View.VISIBLE);
        passwordNextBtn.setVisibility(View.VISIBLE);

        phoneLins.setVisibility(View.GONE);
        phoneLl.setVisibility(View.GONE);
        agreementRl.setVisibility(View.GONE);
        usernameNextBtn.setVisibility(View.GONE);
        countDownTimerUtils.start();
        verificationCodeEt.setFocusable(true);
        verificationCodeEt.setFocusableInTouchMode(true);
        verificationCodeEt.requestFocus();
    }

    /**
     * 重新发送验证码
     */
    private void sendVerificationCode() {
        // Setting the flag before the request keeps getCodeSussess from running nextCode again,
        // which would restart the countdown a second time.
        reSendCode = true;
        countDownTimerUtils.start();
        // Clears any code typed for the previous SMS.
        verificationCodeEt.setText("");
        requseCode();
    }

    /**
     * 注册---完成
     */
    private void requst() {
        String phoheTxt = phoneEt.getText().toString();
        String passwordTxt = passwordEt.getText().toString();

        // Only the password is validated here. The phone number passed the step-one checks and is
        // sent as the hidden field still holds it.
        if (Utils.isEmpty(passwordTxt)) {
            Utils.makeEventToast(this, "请输入密码！", false);
        } else if (!StringUtils.isPassword(passwordTxt)) {
            Utils.makeEventToast(this, "请输入至少６位由字母或数字组成的密码！", false);
        } else {
            DialogMaker.showProgressDialog(this, getString(R.string.loading));
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("phone", phoheTxt);
            params.put("password", passwordTxt);
            params.put("terminal", "Android");
            params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
            params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
            // Read at send time; the click handler has already rejected an empty value.
            params.put("smsCode", verificationCodeEt.getText().toString());
            mPresenter.requestCompleteUrl("https://help.app.example/", "user/reg/v2", params);
        }
    }

    /**
     * 获取验证码
     */
    private void requseCode() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<String, Object>();
        // The same params, operateType included, go out for the first code request and for every
        // resend.
        params.put("phone", phoneEt.getText().toString());
        params.put("operateType", "1");
        params.put("terminal", "Android");
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://help.app.example/", "message/code/get/v2", params);
    }

    @Override
    public void onBackPressed() {
        // Hands the typed phone number back under result code 100 before closing, whichever step
        // the user is on.
        Intent intent = new Intent();
        intent.putExtra("phone", phoneEt.getText().toString());
        setResult(100, intent);
        this.finish();
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String url) {
        // Routes by the path string passed to requestCompleteUrl, so the case labels must match
        // those paths exactly.
        switch (url) {
            case "user/reg/v2"://-----------------------------------会员注册
                getRegistSussess(bean);
                break;
            case "message/code/get/v2"://--------------------------请求验证码
                getCodeSussess(bean);
                break;
            default:
                break;
        }

    }

    /**
     * Toasts the server message, then starts RegistSuccessActivity with the phone and password as
     * typed. It finishes afterwards, so going back from there does not return to this form.
     */
    private void getRegistSussess(HttpResponseBean bean) {
        Utils.makeEventToast(this, bean.getMessage(), false);
        Intent intent = new Intent(this, RegistSuccessActivity.class);
        intent.putExtra("TAG", "注册成功");
        intent.putExtra("title", "注册");
        intent.putExtra("phone", phoneEt.getText().toString());
        intent.putExtra("password", passwordEt.getText().toString());
        startActivity(intent);
        finish();
    }

    /**
     * Every success shows a fixed toast. The first one moves to step two, while a response after a
     * resend leaves the views as they are.
     */
    private void getCodeSussess(HttpResponseBean bean) {
        RegistBean vo = JSON.parseObject(JSONObject.toJSONString(bean.getData()), RegistBean.class);
        Utils.makeEventToast(this, "验证码发送成功！", false);
        if (!reSendCode) {
            nextCode();
        }
    }

    @Override
    public void onError(String msg, String url) {
        // Shows only a toast of the server's message; the current step stays as it is.
        Utils.makeEventToast(this, msg, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep ticking on this closed screen.
        countDownTimerUtils.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The annotated views are bound right after the base onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
