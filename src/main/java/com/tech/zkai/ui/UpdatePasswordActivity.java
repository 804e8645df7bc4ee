/*
 * Runs a two-step password reset screen. In step one the user enters a phone number and an ID card
 * number and ticks the agreement; the form is checked and an SMS code is requested. When the
 * server confirms, getCodeSussess hides the step-one views and shows the code, password and
 * confirm fields, and requst sends everything to the password endpoint. Both requests go through
 * the presenter, and onSuccess routes each reply by its relative path. reSendCode and the shared
 * countdown timer decide when the 60-second resend countdown starts.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.CheckUtils;
import com.tech.zkai.utils.CountDownTimerUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.StringUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends MVPActivity<BaseMvpPresenter>
        implements View.OnClickListener, BaseMvpContract.View {


    @BindView(R.id.login_top_im)
    ImageView loginTopIm;
    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.verification_code_ic)
    TextView verificationCodeIc;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.count_down)
    Button countDown;
    @BindView(R.id.verification_code_get_ll)
    RelativeLayout verificationCodeGetLl;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.confirm_password_ll)
    LinearLayout confirmPasswordLl;
    @BindView(R.id.username_next_btn)
    Button usernameNextBtn;
    @BindView(R.id.password_next_btn)
    Button passwordNextBtn;
    @BindView(R.id.head_portrait_ic)
    ImageView headPortraitIc;
    @BindView(R.id.phone_line)
    TextView phoneLine;
    @BindView(R.id.verification_code_line)
    TextView verificationCodeLin;
    @BindView(R.id.agreement_checkbox)
    CheckBox agreementCheckbox;
    @BindView(R.id.accept_tv)
    TextView acceptTv;
    @BindView(R.id.agreement_accept_btn)
    TextView agreementAcceptBtn;
    @BindView(R.id.agreement_rl)
    RelativeLayout agreementRl;
    @BindView(R.id.password_line)
    TextView passwordLine;
    @BindView(R.id.confirm_password_line)
    TextView confirmPasswordLine;
    @BindView(R.id.cardNo_et)
    EditText cardNoEt;
    @BindView(R.id.cardNo_ll)
    LinearLayout cardNoLl;
    @BindView(R.id.cardNo_line)
    TextView cardNoLine;

    /**
     * Created in initEventAndData and attached to the countDown button: 60000 ms in total, ticking
     * every 1000 ms. It is started on a resend or after the first code is sent, and cancelled in
     * onDestroy.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Set to true only by sendVerificationCode and never reset. After the first resend,
     * getCodeSussess therefore never starts the timer itself.
     */
    boolean reSendCode = false;

    @Override
    protected void initInject() {
        StatusBarUtils.setTransparentForWindow(this);
        getActivityComponent().inject(this);
    }


    @Override
    protected void initEventAndData() {
        // Views are bound here before any field is read below, because the listeners and
        // visibility calls need non-null views.
        ButterKnife.bind(this);
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfo();
        // The phone field is prefilled only when user info is stored and its phone is non-empty;
        // otherwise it stays blank.
        if (userInfoBean != null) {
            if (!Utils.isEmpty(userInfoBean.getPhone())) {
                phoneEt.setText(userInfoBean.getPhone());
            }
        }
        countDownTimerUtils = new CountDownTimerUtils(countDown, 60000, 1000);

        usernameNextBtn.setOnClickListener(this);
        passwordNextBtn.setOnClickListener(this);
        loginBack.setOnClickListener(this);
        countDown.setOnClickListener(this);
        agreementAcceptBtn.setOnClickListener(this);

        // Puts the screen into step one. The phone, ID card and agreement views are shown, and
        // every step-two view is hidden until a code is sent.
        phoneLine.setVisibility(View.VISIBLE);
        phoneLl.setVisibility(View.VISIBLE);
        usernameNextBtn.setVisibility(View.VISIBLE);
        cardNoLine.setVisibility(View.VISIBLE);
        cardNoLl.setVisibility(View.VISIBLE);
        agreementRl.setVisibility(View.VISIBLE);
        verificationCodeLin.setVisibility(View.GONE);
        verificationCodeLin.setVisibility(View.GONE);
        passwordNextBtn.setVisibility(View.GONE);
        confirmPasswordLine.setVisibility(View.GONE);
        passwordLine.setVisibility(View.GONE);
        passwordLl.setVisibility(View.GONE);
        verificationCodeGetLl.setVisibility(View.GONE);
        confirmPasswordLl.setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update_password;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.username_next_btn:
                userNameNext();
                break;
            case R.id.password_next_btn:
                // Submitting needs a non-empty code. The password rules are checked later in
                // requst.
                if (Utils.isEmpty(verificationCodeEt.getText().toString())) {
                    Utils.makeEventToast(this, "请输入验证码！", false);
                    return;
                }
                // The submit request is skipped when Utils.isFastClick(3000) returns true.
                if (!Utils.isFastClick(3000)) {
                    requst();
                }
                break;
            case R.id.login_back:
                finish();
                break;
            // The countdown button is the resend control, so it goes straight to
            // sendVerificationCode without repeating the step-one checks.
            case R.id.count_down:
                sendVerificationCode();
                break;
            case R.id.agreement_accept_btn:
                MenuSkipBean bean = new MenuSkipBean("http://help.service.example/source/page/agreement",
                        "xieyi", "", "能帮就帮用户协议",
                        1, 1, "",
                        "", false);
                MenuSkip.getInstance().skipActivity(this, bean);
                break;
            default:
                break;
        }
    }

    /**
     * 下一步
     */
    private void userNameNext() {
        // The checks run in order and stop at the first failure with a toast: empty phone, then
        // phone format, then empty ID number, then ID validity, then the agreement checkbox.
        if (Utils.isEmpty(phoneEt.getText().toString())) {
            Utils.makeEventToast(this, "请输入手机号！", false);
            return;
        }
        // When user info is stored, the typed phone must also equal the stored phone exactly. With
        // no stored user, only the format check applies.
        if (!StringUtils.isPhone(phoneEt.getText().toString()) ||
                (UserInfoUtil.getUserInfo() != null && !phoneEt.getText().toString().equals(UserInfoUtil.getUserInfo().getPhone()))) {
            Utils.makeEventToast(this, "请输入正确的手机号！", false);
            return;
        }

        if (Utils.isEmpty(cardNoEt.getText().toString())) {
            Utils.makeEventToast(this, "为了账户安全，请验证您的身份证号码！", false);
            return;
        }
        // CheckUtils.IDCardValidate is treated as returning error text, and any non-empty result
        // is shown as the toast. It is called a second time to get that text.
        if (!Utils.isEmpty(CheckUtils.IDCardValidate(cardNoEt.getText().toString()))) {
            Utils.makeEventToast(this, CheckUtils.IDCardValidate(cardNoEt.getText().toString()), false);
            return;
        }
        if (!agreementCheckbox.isChecked()) {
            Utils.makeEventToast(this, "请授权用户使用条款及隐私协议！", false);
            return;
        }
        // Like the submit path, the code request is skipped when Utils.isFastClick(3000) returns
        // true.
        if (!Utils.isFastClick(3000)) {
            requseCode();
        }
    }

    /**
     * 获取验证码
     */
    private void requseCode() {
        // The progress dialog shown here is dismissed in onSuccess or onError, whichever reply
        // arrives.
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneEt.getText().toString());
        params.put("operateType", "2");
        params.put("terminal", "Android");
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The relative path passed here is the key that onSuccess matches to route the reply to
        // getCodeSussess.
        mPresenter.requestCompleteUrl("https://help.service.example/", "message/code/get/v2", params);
    }

    /**
     * 重新发送验证码
     */
    private void sendVerificationCode() {
        // Setting the flag before the request tells getCodeSussess not to start the timer again.
        // The countdown begins at once rather than waiting for the server, and the old code is
        // cleared so a stale one is not submitted.
        reSendCode = true;
        countDownTimerUtils.start();
        verificationCodeEt.setText("");
        requseCode();
    }


    private void requst() {
        String phone = phoneEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        String confirmPwd = confirmPasswordEt.getText().toString();
        // The ID card field is hidden in step two but still holds the value entered in step one,
        // and that value is sent with the new password.
        String cardNo = cardNoEt.getText().toString();

        // These checks stop at the first failure: empty password, then StringUtils.isPassword,
        // then empty confirmation, then an exact match between the two fields.
        if (Utils.isEmpty(pwd)) {
            Utils.makeEventToast(this, "请输入密码！", false);
            return;
        }
        if (!StringUtils.isPassword(pwd)) {
            Utils.makeEventToast(this, "请输入至少６位由字母或数字组成的密码！", false);
            return;
        }
        if (Utils.isEmpty(confirmPwd)) {
            Utils.makeEventToast(this, "请再次确认密码！", false);
            return;
        }
        if (!confirmPwd.equals(pwd)) {
            Utils.makeEventToast(this, "两次输入密码不相同！", false);
            return;
        }
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("idCardNo", cardNo);
        params.put("smsCode", verificationCodeEt.getText().toString());
        params.put("terminal", "Android");
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The relative path passed here routes the reply to setPwdSussess in onSuccess.
        mPresenter.requestCompleteUrl("https://help.service.example/", "user/passwd/v2", params);
    }


    /**
     * Back does not call the default behavior. It returns result code 100 with the phone currently
     * in the field, so the caller receives whatever was typed, even from step two.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("phone", phoneEt.getText().toString());
        setResult(100, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep ticking on this closed screen.
        countDownTimerUtils.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The dialog is dismissed before dispatch so that every reply closes it. A path that matches
     * neither request is ignored.
     */
    @Override
    public void onSuccess(HttpResponseBean data, String path) {
        DialogMaker.dismissProgressDialog();
        switch (path) {
            case "message/code/get/v2":
                getCodeSussess(data);
                break;
            case "user/passwd/v2":
                setPwdSussess(data);
                break;
            default:
                break;
        }
    }

    // 密码修改成功
    private void setPwdSussess(HttpResponseBean data) {
        Utils.makeEventToast(this, "修改密码成功！", false);
        Intent intent = new Intent(this, RegistSuccessActivity.class);
        intent.putExtra("TAG", "密码修改成功");
        intent.putExtra("title", "密码修改");
        intent.putExtra("phone", phoneEt.getText().toString());
        intent.putExtra("password", passwordEt.getText().toString());
        startActivity(intent);
        finish();
    }

    // 成功获取验证码
    private void getCodeSussess(HttpResponseBean data) {
        // The reply data is converted to JSON and parsed into a RegistBean.
        RegistBean resultBean = JSON.parseObject(JSONObject.toJSONString(data.getData()), RegistBean.class);

        Utils.makeEventToast(this, "验证码发送成功！", false);
        // Switches the layout to step two: the phone, ID card and agreement views are hidden, and
        // the code, password and confirm views are shown.
        phoneLl.setVisibility(View.GONE);
        phoneLine.setVisibility(View.GONE);
        usernameNextBtn.setVisibility(View.GONE);
        agreementRl.setVisibility(View.GONE);
        passwordLine.setVisibility(View.VISIBLE);
        cardNoLine.setVisibility(View.GONE);
        cardNoLl.setVisibility(View.GONE);
        verificationCodeLin.setVisibility(View.VISIBLE);
        verificationCodeLin.setVisibility(View.VISIBLE);
        passwordNextBtn.setVisibility(View.VISIBLE);
        confirmPasswordLine.setVisibility(View.VISIBLE);
        verificationCodeGetLl.setVisibility(View.VISIBLE);
        passwordLl.setVisibility(View.VISIBLE);
        confirmPasswordLl.setVisibility(View.VISIBLE);
        // On the first send, the countdown starts only after the server confirms the code was
        // sent; a resend has started it already.
        if (!reSendCode) {
            countDownTimerUtils.start();
        }
        // Focus moves to the code field so the user can type the SMS code right away.
        verificationCodeEt.setFocusable(true);
        verificationCodeEt.setFocusableInTouchMode(true);
        verificationCodeEt.requestFocus();
    }


    /**
     * Only the message is shown and the layout is left unchanged, so the user can retry from the
     * same step.
     */
    @Override
    public void onError(String message, String path) {
        DialogMaker.dismissProgressDialog();
        Utils.makeEventToast(this, message, false);
    }
}
