/*
 * Edits one profile field. It fills the edit box from the extras and shows the SMS code row only
 * when type is "phone". save() validates the value and hands it back through setResult; the
 * activity itself sends nothing but the code request. A successful code request starts a 60-second
 * countdown on the code button.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.utils.CheckUtils;
import com.tech.zkai.utils.CountDownTimerUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.StringUtils;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits one profile field. Extras in: "type_name" (label), "type", "updataContent" (current
 * value). Save returns RESULT_OK with "type", "updataContent" and, for the phone, "smsCode";
 * back returns no data.
 */
public class UserInfoUpdataActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    private String type;
    private String typeName;
    private EditText contentEt;
    private EditText codeEt;
    private Button countDown;
    /**
     * Counts 60000 ms in 1000 ms ticks on the code button; it is started only in onSuccess.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_user_info_updata;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // When "type" is absent it is null: none of the "phone" or "idCardNo" branches match, and
        // save only checks for empty input.
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("type_name");
        contentEt = findViewById(R.id.updata_content_et);
        codeEt = findViewById(R.id.verification_code_et);
        countDown = findViewById(R.id.count_down);
        TextView rightBtn = findViewById(R.id.right_btn);
        ((TextView) findViewById(R.id.title_name)).setText("修改" + typeName);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        countDown.setOnClickListener(this);
        contentEt.setHint("请输入" + typeName);
        contentEt.setText(getIntent().getStringExtra("updataContent"));
        // 只有手机号需要短信验证码
        findViewById(R.id.verification_code_rl).setVisibility("phone".equals(type) ? View.VISIBLE : View.GONE);
        countDownTimerUtils = new CountDownTimerUtils(countDown, 60000, 1000);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed once before the switch, so the code request and save both use the
        // trimmed text.
        String content = contentEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.count_down://获取验证码
                // Needs a valid phone number in the edit box. It then sends only when
                // Utils.isFastClick(3000) returns false.
                if (!StringUtils.isPhone(content)) {
                    Utils.makeEventToast(this, "请输入正确的手机号！", false);
                } else if (!Utils.isFastClick(3000)) {
                    requestCode(content);
                }
                break;
            case R.id.right_btn://保存
                save(content);
                break;
            default:
                break;
        }
    }

    private void save(String content) {
        // Computed up front; for other types it is "", so the last check passes. For "idCardNo" an
        // empty value still gets the empty-input toast first, because that branch comes first. A
        // 17-character value gets the length message from IDCardValidate.
        String idCardError = "idCardNo".equals(type) ? CheckUtils.IDCardValidate(content) : "";
        if (Utils.isEmpty(content)) {
            Utils.makeEventToast(this, "请输入" + typeName + "！", false);
        } else if ("phone".equals(type) && !StringUtils.isPhone(content)) {
            Utils.makeEventToast(this, "请输入正确的手机号！", false);
        } else if ("phone".equals(type) && Utils.isEmpty(codeEt.getText().toString().trim())) {
            Utils.makeEventToast(this, "请输入验证码！", false);
        } else if (!Utils.isEmpty(idCardError)) {
            Utils.makeEventToast(this, idCardError, false);
        } else {
            // Valid input only: the caller gets type and trimmed value, plus the trimmed SMS code
            // for the phone.
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("updataContent", content);
            if ("phone".equals(type)) {
                intent.putExtra("smsCode", codeEt.getText().toString().trim());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 获取验证码（发往新手机号）
     */
    private void requestCode(String phone) {
        // Progress dialog, then the code request to the typed number with operateType "1" and the
        // app's version name and code.
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("operateType", "1");
        params.put("terminal", "Android");
        params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The reply is matched by this path in onSuccess; any failure reaches onError.
        mPresenter.requestCompleteUrl("https://app.example/", "message/code/get/v2", params);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String what) {
        if ("message/code/get/v2".equals(what)) {
            Utils.makeEventToast(this, "验证码发送成功！", false);
            // Starts the countdown and moves focus to the code box.
            countDownTimerUtils.start();
            codeEt.requestFocus();
        }
    }

    @Override
    public void onError(String message, String what) {
        // Shows every error message, including failed code requests.
        Utils.makeEventToast(this, message, false);
    }
}
