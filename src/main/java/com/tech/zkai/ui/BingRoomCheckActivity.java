/*
 * Runs a room-binding verification screen that works in one of two modes, chosen by whether the
 * launching Intent carries a "roomRid" extra. Without it, the user types a phone number, requests
 * an SMS code and submits the phone with the code. With it, the phone comes from the stored user
 * info and is locked, the code row is hidden and a name is required instead. Both modes send their
 * requests through the inherited presenter, which answers on onSuccess or onError keyed by the
 * request path. Those callbacks open BingRoomManageActivity, offer a switch to
 * BingRoomHousesActivity, or show the error.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.RegistBean;
import com.tech.zkai.utils.CountDownTimerUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.StringUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for its own buttons and as the presenter's view, so request results
 * for both paths come back to this activity.
 */
public class BingRoomCheckActivity extends MVPActivity<BaseMvpPresenter>
        implements View.OnClickListener, BaseMvpContract.View {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.phone_ic)
    TextView phoneIc;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_ll)
    RelativeLayout phoneLl;
    @BindView(R.id.phone_line)
    TextView phoneLine;
    @BindView(R.id.verification_code_ic)
    TextView verificationCodeIc;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.count_down)
    Button countDown;
    @BindView(R.id.verification_code_get_ll)
    RelativeLayout verificationCodeGetLl;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.check_title_tv)
    TextView checkTitleTv;
    @BindView(R.id.verification_code_line)
    TextView verificationCodeLine;
    @BindView(R.id.tip_select_tv)
    TextView tipSelectTv;
    @BindView(R.id.user_name_ic)
    TextView userNameIc;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.user_name_ll)
    RelativeLayout userNameLl;
    @BindView(R.id.user_name_line)
    TextView userNameLine;
    /**
     * Acts as the mode switch for the whole screen: empty means phone-and-code verification and
     * non-empty means the name-based mode. It is also sent as roomId in the bind request.
     */
    private String roomRid="";
    /**
     * Holds the parameters of the latest bind request; requst replaces it with a new map on every
     * call, so nothing carries over from an earlier attempt.
     */
    private Map<String, Object> parameters = new HashMap<>();
    /**
     * Built once in initView around the count_down button with the arguments 60000 and 1000. It is
     * started by a code request and cancelled in onDestroy.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int getLayout() {
        // Colors the status bar as a side effect whenever the base class asks for the layout.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_bing_rong_phone_check;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        // Views must be bound before initView runs, because initView reads and changes the bound
        // fields straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getStringExtra returns null when the extra is absent, which replaces the "" default, so
        // later checks go through Utils.isEmpty rather than comparing with "".
        roomRid=getIntent().getStringExtra("roomRid");
        String info=  getIntent().getStringExtra("info");
        titleName.setVisibility(View.INVISIBLE);
        // A room id puts the screen into the name-based mode: the info text is shown, the phone is
        // fixed, the name row appears and the code row disappears.
        if(!Utils.isEmpty(roomRid)){
            tipSelectTv.setText(info);
            tipSelectTv.setVisibility(View.VISIBLE);
            checkTitleTv.setText("人工验证");
            phoneEt.setEnabled(false);
            // Fills the phone from the stored user, so the format check in onClick runs against
            // that saved number rather than typed input.
            phoneEt.setText(UserInfoUtil.getUserInfo().getPhone());
            userNameLl.setVisibility(View.VISIBLE);
            userNameLine.setVisibility(View.VISIBLE);
            verificationCodeGetLl.setVisibility(View.GONE);
            verificationCodeLine.setVisibility(View.GONE);
        }else{
            // Phone mode reverses every visibility set above, so exactly one of the name row and
            // the code row is ever shown.
            tipSelectTv.setVisibility(View.INVISIBLE);
            userNameLl.setVisibility(View.GONE);
            userNameLine.setVisibility(View.GONE);
            verificationCodeGetLl.setVisibility(View.VISIBLE);
            verificationCodeLine.setVisibility(View.VISIBLE);
            phoneEt.setEnabled(true);
            checkTitleTv.setText("手机号验证");
        }
        okBtn.setOnClickListener(this);
        countDown.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        countDownTimerUtils = new CountDownTimerUtils(countDown, 60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.count_down:
                // The phone must be present and pass StringUtils.isPhone before a code is
                // requested; either failure shows a toast and stops without starting the
                // countdown.
                if (Utils.isEmpty(phoneEt.getText().toString())) {
                    Utils.makeEventToast(this, "请输入手机号！", false);
                    return;
                }
                if (!StringUtils.isPhone(phoneEt.getText().toString())) {
                    Utils.makeEventToast(this, "请输入正确的手机号格式！", false);
                    return;
                }
                // The countdown starts and the old code is cleared before the request goes out. A
                // failed send only produces a toast in onError, so the countdown keeps running
                // after a failure.
                countDownTimerUtils.start();
                verificationCodeEt.setText("");
                requseCode();
                break;
            case R.id.ok_btn:
                String phone = phoneEt.getText().toString();
                String code = verificationCodeEt.getText().toString();
                if (Utils.isEmpty(phone)) {
                    Utils.makeEventToast(this, "请输入手机号！", false);
                    return;
                }
                if (!StringUtils.isPhone(phone)) {
                    Utils.makeEventToast(this, "请输入正确的手机号格式！", false);
                    return;
                }
                // The required field depends on the mode. With roomRid empty and a blank code, the
                // code prompt appears. With roomRid "r1" and a blank name, the name prompt appears
                // and the code is not checked.
                if(Utils.isEmpty(roomRid)&& Utils.isEmpty(code)){
                    Utils.makeEventToast(this, "请输入验证码！", false);
                    return;
                }
                if(!Utils.isEmpty(roomRid)&& Utils.isEmpty(userNameEt.getText().toString())){
                    Utils.makeEventToast(this, "请输入姓名！", false);
                    return;
                }
                // The bind request is sent only when Utils.isFastClick(3000) returns false;
                // otherwise the tap does nothing.
                if (!Utils.isFastClick(3000)) {
                    requst(phone, code);
                }
                break;
        }
    }

    private void requseCode() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        HashMap<String, Object> paresms = new HashMap<>();
        paresms.put("phone", phoneEt.getText().toString());
        paresms.put("operateType", "4");
        paresms.put("terminal", "Android");
        paresms.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        paresms.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The second argument, the path string, comes back as url in onSuccess and onError. It
        // must match their case labels exactly, or the result is ignored.
        mPresenter.requestCompleteUrl("https://api.example/", "message/code/get/v2", paresms);
    }

    private void requst(String phone, String code) {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        parameters = new HashMap<>();
        parameters.put("userCode", UserInfoUtil.getUserInfo().getCode());
        // Both modes send the same keys. In phone mode, authName carries whatever the hidden name
        // field holds; in the other mode, smsCode carries the hidden code field.
        parameters.put("roomId", roomRid);
        parameters.put("authName", userNameEt.getText().toString());
        parameters.put("authPhone", phone);
        parameters.put("smsCode", code);
        parameters.put("terminal", "Android");
        parameters.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        parameters.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://api.example/", "android/room/bind/v2", parameters);
    }


    @Override
    public void onSuccess(HttpResponseBean baseBean, String url) {
        // Dispatches on the request path; a path with no case here is ignored.
        switch (url) {
            case "android/room/bind/v2":
                // Shows the server message in a dialog; only its OK button opens
                // BingRoomManageActivity and closes this screen.
                DialogFactory.newDialogIos(this, baseBean.getMessage(), false, new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialog, String text) {
                        Intent intent=new Intent(BingRoomCheckActivity.this,BingRoomManageActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case "message/code/get/v2":
                getCodeSussess(baseBean);
                break;
        }

    }

    private void getCodeSussess(HttpResponseBean baseBean) {
        // Converts the response data to JSON text and then parses that text into a RegistBean, so
        // the data object needs no particular type.
        RegistBean registBean = JSON.parseObject(JSONObject.toJSONString(baseBean.getData()), RegistBean.class);
        Utils.makeEventToast(this, "验证码发送成功！", false);
    }

    @Override
    public void onError(String apiexception, String url) {
        switch (url) {
            case "android/room/bind/v2":
                // A failed bind in phone mode offers a switch to BingRoomHousesActivity and closes
                // this screen when accepted.
                if(Utils.isEmpty(roomRid)){
                    DialogFactory.newDialogIos(this, "手机号认证失败，\n请转人工验证！", "转人工验证", true, new DialogFactory.OnDialogClickListener() {
                        @Override
                        public void onOKClick(DialogFactory dialog, String text) {
                            startActivity(new Intent(BingRoomCheckActivity.this,BingRoomHousesActivity.class));
                            finish();
                        }
                    });
                }else{
                    // In the name-based mode, the server's error text is shown, and the OK handler
                    // does nothing more.
                    DialogFactory.newDialogIos(this, apiexception, false, new DialogFactory.OnDialogClickListener() {
                        @Override
                        public void onOKClick(DialogFactory dialog, String text) {
                        }
                    });
                }
                break;
            case "message/code/get/v2":
                // Uses the application context for this toast rather than the activity.
                Utils.makeEventToast(APPApplication.getAppContext(), "获取验证码失败！", false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.onBackPressed.
        this.finish();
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
}
