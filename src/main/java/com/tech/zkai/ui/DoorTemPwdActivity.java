/*
 * Screen that fetches a server-generated temporary door password for one device, lets the user
 * pick a validity window within today, and confirms that password to the server. initView reads
 * the device from the intent, sets the default window from now to 23:59 and sends the create
 * request. onSuccess dispatches on the request path used as tag: the create reply fills
 * tempPassword and deviceId, and the confirm reply shows a copyable summary. Confirming depends on
 * an earlier create reply, because the deviceId and tempPassword it sends come from that reply.
 * The switch button repeats the create request, replacing the shown password.
 */
package com.tech.zkai.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.DeviceBean;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.TimeUtil;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.doubleTimeSelect.DoubleTimeSelectDialog;

import java.util.HashMap;
import java.util.Map;

public class DoorTemPwdActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.housesName_tv)
    TextView housesNameTv;
    @BindView(R.id.roomName_tv)
    TextView roomNameTv;
    @BindView(R.id.temporary_password0)
    TextView temporaryPassword0;
    @BindView(R.id.temporary_password1)
    TextView temporaryPassword1;
    @BindView(R.id.temporary_password2)
    TextView temporaryPassword2;
    @BindView(R.id.temporary_password3)
    TextView temporaryPassword3;
    @BindView(R.id.temporary_password4)
    TextView temporaryPassword4;
    @BindView(R.id.temporary_password5)
    TextView temporaryPassword5;
    @BindView(R.id.pwd_ll)
    LinearLayout pwdLl;
    @BindView(R.id.switch_btn)
    TextView switchBtn;
    @BindView(R.id.switch_rl)
    RelativeLayout switchRl;
    @BindView(R.id.time_name)
    TextView timeName;
    @BindView(R.id.use_time_et)
    TextView useTimeEt;
    @BindView(R.id.time_rl)
    RelativeLayout timeRl;
    @BindView(R.id.cover_rl)
    RelativeLayout coverRl;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(R.id.scrollView)
    RelativeLayout scrollView;
    /**
     * Device passed in by the caller under the extra key "deviceBean"; its id goes into the create
     * request and its room id into the confirm request.
     */
    private DeviceBean deviceBean;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    /**
     * Device id as returned by the create reply, not deviceBean's id; this is the value the
     * confirm request sends.
     */
    String deviceId;
    /**
     * Empty until a create reply arrives; the add button and the confirm request both refuse to go
     * on while it is empty.
     */
    String tempPassword = "";
    /**
     * Start and end of the validity window as values from TimeUtil.String2Date at minute
     * precision; the picker, the confirm request and the success message all read them.
     */
    long takeEffectTime = 0;
    long invalidTime = 0;

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_tem_pwd;
    }

    @Override
    protected void initInject() {

        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // If the extra is absent, deviceBean is null and the calls on it below throw a
        // NullPointerException.
        deviceBean = (DeviceBean) intent.getSerializableExtra("deviceBean");
        housesNameTv.setText(deviceBean.getDeviceName());
        roomNameTv.setText(deviceBean.getHousesName());
        titleName.setText("临时密码");
        leftBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        useTimeEt.setOnClickListener(this);
        switchBtn.setOnClickListener(this);
        String curDate = TimeUtil.getCurData();
        // Rebuilding the time from its HH:mm text drops the seconds, so opening the screen at
        // 14:37:52 starts the window at 14:37 today.
        takeEffectTime = TimeUtil.String2Date(curDate + " " + TimeUtil.getCurData("HH:mm"), "yyyy-MM-dd HH:mm");
        invalidTime = TimeUtil.String2Date(curDate + " 23:59", "yyyy-MM-dd HH:mm");
        useTimeEt.setText(TimeUtil.getCurData("HH:mm") + "至" + "23:59");
        // The create request goes out as soon as the screen is set up, so a password appears
        // without any tap.
        getTmpPwd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.add_btn:
                // Blocks confirming before a create reply has filled tempPassword; the confirm
                // dialog's OK then calls getAddTmpPwd.
                if (Utils.isEmpty(tempPassword)){
                    Utils.makeEventToast(this, "临时密码无效，请重新生成临时密码！", false);
                }else {
                    DialogFactory.newDialogIos(this,
                            "是否立即生成 \"" + deviceBean.getHousesName()+deviceBean.getDeviceName()  + "\" \n" + " 的临时门禁密码？", "确定",
                            true, new DialogFactory.OnDialogClickListener() {
                                @Override
                                public void onOKClick(DialogFactory dialog, String content) {
                                    dialog.cancel();
                                    getAddTmpPwd();
                                }
                            });
                      }
                break;
            case R.id.use_time_et:
                showCustomTimePicker();
                break;
            case R.id.switch_btn:
                getTmpPwd();
                break;
            default:
                break;
        }
    }

    public void showCustomTimePicker() {
        String beginDeadTime;
        beginDeadTime = TimeUtil.getCurData();
        // Clearing the field first makes the null check always pass, so every tap builds a fresh
        // dialog; the dismiss listener also clears it.
        mDoubleTimeSelectDialog = null;
        if (mDoubleTimeSelectDialog == null) {
            // Passes today's date as beginDeadTime, along with the current takeEffectTime and
            // invalidTime formatted as yyyy-MM-dd HH:mm, so the dialog opens on the window already
            // chosen.
            mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(this, true, true, "yyyy-MM-dd HH:mm",
                    beginDeadTime, TimeUtil.getStringForMillis(takeEffectTime, "yyyy-MM-dd HH:mm"), TimeUtil.getStringForMillis(invalidTime, "yyyy-MM-dd HH:mm"));
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String beginDate, String endDate) {
                    // Only the date parts are compared, so any begin and end time today is
                    // accepted. Another day shows a toast and leaves the window unchanged.
                    if (TimeUtil.String2Date(beginDeadTime, "yyyy-MM-dd") != TimeUtil.String2Date(beginDate, "yyyy-MM-dd")
                            || TimeUtil.String2Date(beginDeadTime, "yyyy-MM-dd") != TimeUtil.String2Date(endDate, "yyyy-MM-dd")) {
                        Utils.makeEventToast(DoorTemPwdActivity.this, "只能选择当天时间！", false);
                        return;
                    } else {
                        takeEffectTime = TimeUtil.String2Date(beginDate, "yyyy-MM-dd HH:mm");
                        invalidTime = TimeUtil.String2Date(endDate, "yyyy-MM-dd HH:mm");
                        // Both strings follow yyyy-MM-dd HH:mm, so splitting on the space leaves
                        // the HH:mm part at index 1; picking 09:30 to 18:00 shows 09:30, the
                        // separator, then 18:00.
                        String[] beginCut = (beginDate.split(" "));
                        String[] endCut = (endDate.split(" "));
                        useTimeEt.setText(beginCut[1] + "至" + endCut[1]);
                    }
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mDoubleTimeSelectDialog = null;
                }
            });
        }
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.recoverButtonState();
            mDoubleTimeSelectDialog.show();
        }
    }


    /**
     * 生成密码
     */
    private void getTmpPwd() {
        // Create request with the user code, deviceBean's id and client version details; onSuccess
        // matches the reply by this path string.
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("deviceId", deviceBean.getId());
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://help.example/", "owner/password/create/v2", map);

    }

    /**
     * 确认添加密码
     */
    private void getAddTmpPwd() {
        // Same check as setPedText: a value shorter than six characters cannot fill the six digit
        // boxes, so nothing is sent.
        if (Utils.isEmpty(tempPassword) || tempPassword.length()<6){
            Utils.makeEventToast(this, "无效的临时密码,请重新生成！", false);
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("userCode", UserInfoUtil.getUserInfo().getCode());
            map.put("deviceId", deviceId);
            map.put("roomId", deviceBean.getRoomId());
            map.put("temporaryPassword", tempPassword);
            // The window bounds are sent as the long values held in the fields, not as formatted
            // text.
            map.put("takeEffectTime", takeEffectTime);
            map.put("invalidTime", invalidTime);
            map.put("terminal", "Android");
            map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
            map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
            mPresenter.requestCompleteUrl("https://help.example/", "owner/password/confirm/v2", map);
        }

    }

    private void setPedText(String tempPassword) {
        // Needs at least six characters. Each box gets the character at index 0 to 5, so a longer
        // value shows only its first six, and the row is made visible only on a valid value.
        if (Utils.isEmpty(tempPassword)||tempPassword.length()<6){
            Utils.makeEventToast(this, "无效的临时密码！", false);
        }else {
            pwdLl.setVisibility(View.VISIBLE);
            temporaryPassword0.setText(tempPassword.substring(0,1));
            temporaryPassword1.setText(tempPassword.substring(1,2));
            temporaryPassword2.setText(tempPassword.substring(2,3));
            temporaryPassword3.setText(tempPassword.substring(3,4));
            temporaryPassword4.setText(tempPassword.substring(4,5));
            temporaryPassword5.setText(tempPassword.substring(5,6));
        }

    }

    @Override
    public void onSuccess(HttpResponseBean bean, String tag) {

        switch (tag) {
            case "owner/password/create/v2":
                // Serialising getData() and parsing it back yields a JSONObject whatever type the
                // response data has.
                JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(bean.getData()));
                deviceId = "" + (String) jsonObject.get("deviceId");
                tempPassword = (String) jsonObject.get("temporaryPassword");
                setPedText(tempPassword);
                break;
            case "owner/password/confirm/v2":

                // Disabling the add button stops this screen from confirming the same password a
                // second time.
                addBtn.setBackground(getDrawable(R.drawable.btn_radius_fales));
                addBtn.setEnabled(false);
                String begin = TimeUtil.getStringForMillis(takeEffectTime, "HH:mm");
                String end = TimeUtil.getStringForMillis(invalidTime, "HH:mm");
                // Summary built from the password and the window in HH:mm; the same text, with a
                // prefix, is copied to the clipboard.
                String messge = "临时密码：" + tempPassword + " 已生成；      \n有效时长：今日" + begin + "至" + end + "；" +
                        " \n使用方法：输入 " + tempPassword + "#；      \n有效次数：使用1次后失效；      \n请勿泄将临时密码露给陌生人！ ";
                DialogFactory.newDialogIos(this,
                        messge, "确定并复制", false, new DialogFactory.OnDialogClickListener() {
                            @Override
                            public void onOKClick(DialogFactory dialog, String content) {
                                dialog.cancel();
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText("【智门通提示您】\n" + messge);
                                Utils.makeEventToast(getApplication(), "临时密码 " + tempPassword + " 复制成功", false);
                                // After copying, the screen opens DoorTemPwdRecordActivity and
                                // closes itself.
                                startActivity(new Intent(DoorTemPwdActivity.this, DoorTemPwdRecordActivity.class));
                                finish();
                            }
                        });
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String tag) {
        // Errors from either request only show the message; tempPassword and the window keep their
        // values.
        Utils.makeEventToast(this, errorMsg, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields through ButterKnife after the base onCreate; the view fields
        // stay null until this runs.
        ButterKnife.bind(this);
    }
}
