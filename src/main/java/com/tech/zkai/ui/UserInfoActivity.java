/*
 * Shows and edits the signed-in user's profile. On start it posts the cached profile to the update
 * endpoint with operateType "0" and fills the screen from the reply. Each row then opens an edit
 * screen, the sex menu or the picture picker. Their results come back through onActivityResult and
 * userUpdata, which re-send every cached field with one replaced and operateType "1"; the avatar
 * goes as a multipart upload. Replies on the update path land in onSuccess, which overwrites the
 * cached profile in UserInfoUtil and redraws the rows, so later requests start from the server's
 * latest values.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.StringUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.RoundedImageView;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.QlightCallBack;
import org.feezu.liuli.timeselector.view.IOSBottomMeunDialog;

/**
 * 个人信息
 */

public class UserInfoActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
    /**
     * Base address and path for every profile request. onSuccess and onError match the reply's
     * path against URL_USER_INFO_UPDATE, so changing this value also changes which replies get
     * handled.
     */
    private static final String REQUEST_BASE_URL = "https://app.example/";
    private static final String URL_USER_INFO_UPDATE = "user/update/v2";

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.avatar_ic)
    RoundedImageView avatarIc;
    @BindView(R.id.avatar_btn)
    RelativeLayout avatarBtn;
    @BindView(R.id.nickName_tv)
    TextView nickNameTv;
    @BindView(R.id.nickName_btn)
    RelativeLayout nickNameBtn;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.username_btn)
    RelativeLayout usernameBtn;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_btn)
    RelativeLayout sexBtn;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.phone_btn)
    RelativeLayout phoneBtn;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.email_btn)
    RelativeLayout emailBtn;
    @BindView(R.id.idCardNo_tv)
    TextView idCardNoTv;
    @BindView(R.id.idCardNo_btn)
    RelativeLayout idCardNoBtn;
    private String picPath;  //上传头像地址
    /**
     * Holds the operateType of the most recent request; both userInfoUpdate overloads overwrite it
     * before building their maps.
     */
    String operateType = "";
    /**
     * Verification code from the last edit-screen result. It starts empty and only userUpdata
     * replaces it, so once set it goes out with every later request, sex and avatar changes
     * included, until another edit result replaces it.
     */
    String smsCode = "";
    /**
     * Sex value sent after a menu choice: 1 for 男, 0 for 女, the same mapping initData uses when it
     * reads the value back.
     */
    private int sexId;

    /**
     * Rows of the sex menu. Their order fixes the index the callback receives: 0 is 男 and any
     * other index is treated as 女.
     */
    private Spanned[] identity_data =
            {Html.fromHtml("<font color=\"" + "#666666" + "\">男</font>"),
                    Html.fromHtml("<font color=\"" + "#666666" + "\">女</font>"),
            };

    private Spanned[] avatar_data =
            {Html.fromHtml("<font color=\"" + "#666666" + "\">拍照</font>"),
                    Html.fromHtml("<font color=\"" + "#666666" + "\">相册选择</font>")
            };

    /**
     * Besides returning the layout id, this colours the status bar each time the layout is
     * requested.
     */
    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_user_info;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {

        initView();
    }

    /**
     * Wires the back button and each editable row to onClick, then shows the progress dialog and
     * fires the first load.
     */
    private void initView() {
        titleName.setText("个人信息");
        leftBtn.setOnClickListener(this);
        avatarBtn.setOnClickListener(this);
        nickNameBtn.setOnClickListener(this);
        usernameBtn.setOnClickListener(this);
        sexBtn.setOnClickListener(this);
        phoneBtn.setOnClickListener(this);
        emailBtn.setOnClickListener(this);
        idCardNoBtn.setOnClickListener(this);
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        // The first load reuses the update endpoint with operateType "0" and the cached values.
        // The screen fills only when onSuccess receives the response; the presenter dismisses the
        // progress dialog before it answers, on success or error.
        userInfoUpdate("0", UserInfoUtil.getUserInfo().getPhone(), UserInfoUtil.getUserInfo().getUsername(), UserInfoUtil.getUserInfo().getNickName(), UserInfoUtil.getUserInfo().getSex(), UserInfoUtil.getUserInfo().getTelephone(), UserInfoUtil.getUserInfo().getLoginName(), UserInfoUtil.getUserInfo().getEmail(), UserInfoUtil.getUserInfo().getIdCardNo());
    }

    /**
     * Text fields open UserInfoUpdataActivity under request code 0x64. Each passes the row label,
     * a type key that userUpdata later switches on, and the current cached value. The avatar row
     * opens SelectPicActivity under 0x65, and sex is chosen in place from a bottom menu.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_btn: //返回
                finish();
                break;
            case R.id.avatar_btn: //头像
                intent = new Intent(getApplicationContext(), SelectPicActivity.class);
                startActivityForResult(intent, 0x65);
                break;
            case R.id.nickName_btn: //昵称
                intent = new Intent(UserInfoActivity.this, UserInfoUpdataActivity.class);
                intent.putExtra("type_name", "昵称");
                intent.putExtra("type", "nickName");
                intent.putExtra("updataContent", UserInfoUtil.getUserInfo().getNickName());
                startActivityForResult(intent, 0x64);
                break;
            case R.id.username_btn: //用户名
                intent = new Intent(UserInfoActivity.this, UserInfoUpdataActivity.class);
                intent.putExtra("type_name", "姓名");
                intent.putExtra("type", "userName");
                intent.putExtra("updataContent", UserInfoUtil.getUserInfo().getUsername());
                startActivityForResult(intent, 0x64);
                break;
            case R.id.sex_btn: //性别
                // The label and sexId change before the request is sent. If the request fails, the
                // label keeps the new choice until a later successful reply redraws it.
                new IOSBottomMeunDialog(this).setData(identity_data)
                        .setCallback(new QlightCallBack<Integer>() {
                            @Override
                            public void execute(Integer index) {
                                if (index == 0) {
                                    sexTv.setText("男");
                                    sexId = 1;
                                } else {
                                    sexTv.setText("女");
                                    sexId = 0;
                                }
                                // Re-sends every cached field with only sex replaced by the new
                                // sexId.
                                userInfoUpdate("1",
                                        UserInfoUtil.getUserInfo().getPhone(),
                                        UserInfoUtil.getUserInfo().getUsername(),
                                        UserInfoUtil.getUserInfo().getNickName(),
                                        sexId, UserInfoUtil.getUserInfo().getTelephone(),
                                        UserInfoUtil.getUserInfo().getLoginName(),
                                        UserInfoUtil.getUserInfo().getEmail(),
                                        UserInfoUtil.getUserInfo().getIdCardNo());
                            }
                        })
                        .show();
                break;
            case R.id.phone_btn: //手机号
                intent = new Intent(UserInfoActivity.this, UserInfoUpdataActivity.class);
                intent.putExtra("type_name", "手机号");
                intent.putExtra("type", "phone");
                intent.putExtra("updataContent", UserInfoUtil.getUserInfo().getPhone());
                startActivityForResult(intent, 0x64);
                break;
            case R.id.email_btn: //电子邮箱
                intent = new Intent(UserInfoActivity.this, UserInfoUpdataActivity.class);
                intent.putExtra("type_name", "电子邮箱");
                intent.putExtra("type", "email");
                intent.putExtra("updataContent", UserInfoUtil.getUserInfo().getEmail());
                startActivityForResult(intent, 0x64);
                break;
            case R.id.idCardNo_btn: //身份证号码
                intent = new Intent(UserInfoActivity.this, UserInfoUpdataActivity.class);
                intent.putExtra("type_name", "身份证号码");
                intent.putExtra("type", "idCardNo");
                intent.putExtra("updataContent", UserInfoUtil.getUserInfo().getIdCardNo());
                startActivityForResult(intent, 0x64);
                break;
        }
    }

    /**
     * For 0x64, resultCode is not checked: any returned data is applied. For 0x65, a cancel clears
     * picPath and stops; otherwise the picked file is previewed at once and then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x64:
                if (null != data) {
                    userUpdata(data);
                }
                break;
            case 0x65: //头像选取
                if (resultCode == RESULT_CANCELED) { //取消添加图片,不执行
                    picPath = null;
                    return;
                }

                if (null != data) {
                    //获取图片路径
                    picPath = data.getStringExtra("photo_path");
                    // A non-empty photo_path extra is needed for both the preview and the upload;
                    // an empty one leaves the avatar untouched.
                    if (!Utils.isEmpty(picPath)) {
                        // The preview is a compressed, rounded copy drawn straight away. It stays
                        // until onSuccess runs initData, which loads the server's avatar URL over
                        // it.
                        avatarIc.setImageBitmap(Utils.toRoundBitmap(Utils.compressBitmap(picPath, 100, 100)));

                        //上传图片
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                userInfoUpdate(picPath,
                                        "1",
                                        UserInfoUtil.getUserInfo().getPhone(),
                                        UserInfoUtil.getUserInfo().getUsername(),
                                        UserInfoUtil.getUserInfo().getNickName(),
                                        UserInfoUtil.getUserInfo().getSex(),
                                        UserInfoUtil.getUserInfo().getTelephone(),
                                        UserInfoUtil.getUserInfo().getLoginName(),
                                        UserInfoUtil.getUserInfo().getEmail(),
                                        UserInfoUtil.getUserInfo().getIdCardNo());
                            }
                        }).start();
                    }
                }
                break;
        }
    }

    /**
     * 用户信息更新(含头像上传)
     */
    private void userInfoUpdate(String avatar, String operateType,
                                String phone, String username,
                                String nickName, Integer sex,
                                String telephone, String loginName,
                                String email, String idCardNo) {
        // Builds the same field map as the text-only overload, but every value is a String. The
        // picked file goes out as a multipart part named "avatarFile" with type image/jpg.
        this.operateType = operateType;
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("userCode", UserInfoUtil.getUserInfo().getCode());
        mapParam.put("operateType", operateType);


        // Blank fields are left out of the map instead of being sent empty, which is why callers
        // pass the cached value for each field they are not changing.
        if (!Utils.isEmpty(phone)) mapParam.put("phone", Utils.IsNullString(phone));
        if (!Utils.isEmpty(username))
            mapParam.put("username", Utils.IsNullString(username));
        if (!Utils.isEmpty(nickName))
            mapParam.put("nickName", Utils.IsNullString(nickName));
        // null or -1 means "leave sex out". Valid values are 0 and 1.
        if (sex != null && sex != -1) mapParam.put("sex", sex + "");
        if (!Utils.isEmpty(telephone))
            mapParam.put("telephone", Utils.IsNullString(telephone));
        if (!Utils.isEmpty(loginName))
            mapParam.put("loginName", Utils.IsNullString(loginName));
        if (!Utils.isEmpty(email)) mapParam.put("email", Utils.IsNullString(email));
        // smsCode is not a parameter; it comes from the field last set by userUpdata.
        if (!Utils.isEmpty(smsCode)) mapParam.put("smsCode", smsCode);
        if (!Utils.isEmpty(idCardNo))
            mapParam.put("idCardNo", Utils.IsNullString(idCardNo));
        // Client identity fields added to every request.
        mapParam.put("terminal", "Android");
        mapParam.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        mapParam.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()) + "");

        // The list holds exactly one file, built from the avatar path. uploadFiles' return value
        // is only logged.
        List<File> mListFile = new ArrayList<>();
        mListFile.add(new File(avatar));
        Log.e("avatarFile", "=============================" + mPresenter.uploadFiles(REQUEST_BASE_URL, URL_USER_INFO_UPDATE, "avatarFile", mListFile, mapParam, "image/jpg"));
    }


    /**
     * 按修改页返回的类型更新用户信息
     */
    private void userUpdata(Intent data) {
        // type picks which single field takes updataContent; every other field is re-read from the
        // cached profile. A type that no case matches sends nothing.
        String type = data.getStringExtra("type");
        String updataContent = data.getStringExtra("updataContent");
        // smsCode is stored before the switch, so the request built below already carries it.
        smsCode = data.getStringExtra("smsCode");

        switch (type) {
            case "nickName": //昵称
                userInfoUpdate("1",
                        UserInfoUtil.getUserInfo().getPhone(),
                        UserInfoUtil.getUserInfo().getUsername(),
                        updataContent,
                        UserInfoUtil.getUserInfo().getSex(),
                        UserInfoUtil.getUserInfo().getTelephone(),
                        UserInfoUtil.getUserInfo().getLoginName(),
                        UserInfoUtil.getUserInfo().getEmail(),
                        UserInfoUtil.getUserInfo().getIdCardNo());
                break;
            case "userName": //姓名
                userInfoUpdate("1",
                        UserInfoUtil.getUserInfo().getPhone(),
                        updataContent,
                        UserInfoUtil.getUserInfo().getNickName(),
                        UserInfoUtil.getUserInfo().getSex(),
                        UserInfoUtil.getUserInfo().getTelephone(),
                        UserInfoUtil.getUserInfo().getLoginName(),
                        UserInfoUtil.getUserInfo().getEmail(),
                        UserInfoUtil.getUserInfo().getIdCardNo());
                break;
            case "phone": //手机号
                userInfoUpdate("1",
                        updataContent,
                        UserInfoUtil.getUserInfo().getUsername(),
                        UserInfoUtil.getUserInfo().getNickName(),
                        UserInfoUtil.getUserInfo().getSex(),
                        UserInfoUtil.getUserInfo().getTelephone(),
                        UserInfoUtil.getUserInfo().getLoginName(),
                        UserInfoUtil.getUserInfo().getEmail(),
                        UserInfoUtil.getUserInfo().getIdCardNo());
                break;
            case "email": //电子邮箱
                userInfoUpdate("1",
                        UserInfoUtil.getUserInfo().getPhone(),
                        UserInfoUtil.getUserInfo().getUsername(),
                        UserInfoUtil.getUserInfo().getNickName(),
                        UserInfoUtil.getUserInfo().getSex(),
                        UserInfoUtil.getUserInfo().getTelephone(),
                        UserInfoUtil.getUserInfo().getLoginName(),
                        updataContent,
                        UserInfoUtil.getUserInfo().getIdCardNo());
                break;
            case "idCardNo": //身份证号码
                userInfoUpdate("1",
                        UserInfoUtil.getUserInfo().getPhone(),
                        UserInfoUtil.getUserInfo().getUsername(),
                        UserInfoUtil.getUserInfo().getNickName(),
                        UserInfoUtil.getUserInfo().getSex(),
                        UserInfoUtil.getUserInfo().getTelephone(),
                        UserInfoUtil.getUserInfo().getLoginName(),
                        UserInfoUtil.getUserInfo().getEmail(),
                        updataContent);
                break;
        }

    }


    /**
     * 用户信息更新
     */
    private void userInfoUpdate(String operateType,
                                String phone, String username,
                                String nickName, Integer sex,
                                String telephone, String loginName,
                                String email, String idCardNo) {
        // Same map as the upload overload, but raw-typed and sent as a plain request through
        // requestCompleteUrl. Here versionCode is put in as the returned value itself, not as a
        // String.
        this.operateType = operateType;
        Map mapParam = new HashMap<>();
        mapParam.put("userCode", UserInfoUtil.getUserInfo().getCode());
        mapParam.put("operateType", operateType);


        if (!Utils.isEmpty(phone)) mapParam.put("phone", Utils.IsNullString(phone));
        if (!Utils.isEmpty(username))
            mapParam.put("username", Utils.IsNullString(username));
        if (!Utils.isEmpty(nickName))
            mapParam.put("nickName", Utils.IsNullString(nickName));
        // null or -1 means "leave sex out", the same as in the upload variant.
        if (sex != null && sex != -1) mapParam.put("sex", sex + "");
        if (!Utils.isEmpty(telephone))
            mapParam.put("telephone", Utils.IsNullString(telephone));
        if (!Utils.isEmpty(loginName))
            mapParam.put("loginName", Utils.IsNullString(loginName));
        if (!Utils.isEmpty(email)) mapParam.put("email", Utils.IsNullString(email));
        if (!Utils.isEmpty(smsCode)) mapParam.put("smsCode", smsCode);
        if (!Utils.isEmpty(idCardNo))
            mapParam.put("idCardNo", Utils.IsNullString(idCardNo));
        mapParam.put("terminal", "Android");
        mapParam.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        mapParam.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl(REQUEST_BASE_URL, URL_USER_INFO_UPDATE, mapParam);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String path) {
        // Only the update path is handled. The first load and every edit share that path, so both
        // end in the same refresh.
        switch (path) {
            case URL_USER_INFO_UPDATE:
                userInfoUpdateSussess(bean);
                break;
        }
    }

    /**
     * The reply data is parsed into a UserInfoBean for display and also stored as JSON through
     * putUserInfo. Later UserInfoUtil.getUserInfo() reads, and so the next edit request, start
     * from this stored copy.
     */
    private void userInfoUpdateSussess(HttpResponseBean bean) {
        UserInfoBean userInfoBean = FastJsonUtils.getSingleBean(bean.getData(), UserInfoBean.class);
        UserInfoUtil.putUserInfo(JSONObject.toJSONString(bean.getData()));
        initData(userInfoBean);
    }

    private void initData(UserInfoBean userInfoBean) {
        // avatar_man_im is shown while loading, when the load fails and when the avatar value is
        // null.
        Glide.with(mContext)
                .load(userInfoBean.getAvatar())
                .error(R.drawable.avatar_man_im)
                .placeholder(R.drawable.avatar_man_im)
                .fallback(R.drawable.avatar_man_im)
                .into(avatarIc);
        // Any empty text field shows 未填写.
        nickNameTv.setText(Utils.isEmpty(userInfoBean.getNickName()) ? "未填写" : userInfoBean.getNickName());
        usernameTv.setText(Utils.isEmpty(userInfoBean.getUsername()) ? "未填写" : userInfoBean.getUsername());
        // Only 0 and 1 are displayed, with 0 as 女 and 1 as 男. A null or any other value shows 未填写.
        if (userInfoBean.getSex() == null) {
            sexTv.setText("未填写");
        } else if (userInfoBean.getSex() == 0 || userInfoBean.getSex() == 1) {
            sexTv.setText(userInfoBean.getSex() == 0 ? "女" : "男");
        } else {
            sexTv.setText("未填写");
        }
        // The phone shows only if it passes StringUtils.isPhone. It is shown as a leading space,
        // the first three characters, four asterisks, then everything from index 7, so 12345678901
        // becomes " 123****8901".
        if (!Utils.isEmpty(userInfoBean.getPhone()) && StringUtils.isPhone(userInfoBean.getPhone())) {
            String userPhone = userInfoBean.getPhone();
            phoneTv.setText(" " + userPhone.substring(0, 3) + "****" + userPhone.substring(7));
        } else {
            phoneTv.setText("未填写");
        }
        emailTv.setText(Utils.isEmpty(userInfoBean.getEmail()) ? "未填写" : userInfoBean.getEmail());
        // Keeps characters 0–4 and everything from index 16, with ten asterisks between. An
        // 18-character number shows 5 + 10 + 2 characters; a 15-character one shows 5 + 10.
        idCardNoTv.setText(Utils.isEmpty(userInfoBean.getIdCardNo()) ? "未填写" : userInfoBean.getIdCardNo().substring(0, 5) + "**********" + userInfoBean.getIdCardNo().substring(Math.min(16, userInfoBean.getIdCardNo().length())));
    }

    /**
     * Shows the server message as a toast. Values already changed on screen, such as a new sex
     * label or avatar preview, are not rolled back.
     */
    @Override
    public void onError(String message, String path) {
        switch (path) {
            case URL_USER_INFO_UPDATE: //用户信息更新
                Utils.makeEventToast(UserInfoActivity.this, message, false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
