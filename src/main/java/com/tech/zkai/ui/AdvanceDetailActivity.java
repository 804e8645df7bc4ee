/*
 * Shows the details of one prepayment order. initView reads the FeeAdvanceItem and BingRoom extras
 * that AdvanceActivity puts on the intent and fills the user and room labels from local data. It
 * then asks the presenter for the order by room id and order id. The reply reaches onSuccess,
 * keyed by the relative path, and roomFeeInfoSussess replaces the labels with the server's owner,
 * room, amount, order id, time and pay type. An error only shows a dialog and leaves the local
 * labels in place.
 */
package com.tech.zkai.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.R;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.FeeAdvanceItem;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.HashMap;

/**
 * 预缴详情
 */
public class AdvanceDetailActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {


    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.state_im)
    ImageView stateIm;
    @BindView(R.id.line_top)
    TextView lineTop;
    @BindView(R.id.totalPay_tv)
    TextView totalPayTv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.roomName_tv)
    TextView roomNameTv;
    @BindView(R.id.danwei_tv)
    TextView danweiTv;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.orderid_tv)
    TextView orderidTv;
    @BindView(R.id.createTime_tv)
    TextView createTimeTv;
    @BindView(R.id.paytype_tv)
    TextView paytypeTv;

    /**
     * Both fields come from the intent extras and must be present, since initView and the request
     * call methods on them without a check.
     */
    private BingRoom bingRoom = null;
    private FeeAdvanceItem feeAdvanceItem = null;

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_advance_detail;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        // Binding must come before initView, which sets text on the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftBtn.setOnClickListener(this);
        titleName.setText("预缴详情");
        feeAdvanceItem = (FeeAdvanceItem) getIntent().getSerializableExtra("FeeAdvanceItem");
        bingRoom = (BingRoom) getIntent().getSerializableExtra("BingRoom");
        UserInfoBean userInfo = UserInfoUtil.getUserInfo();
        // The username is shown only when it is non-empty. Otherwise the label keeps its layout
        // text until the server's owner name arrives.
        if (userInfo != null && !Utils.isEmpty(userInfo.getUsername())) {
            usernameTv.setText(Utils.isEmpty(userInfo.getUsername()) ? (Utils.isEmpty(userInfo.getNickName()) ? userInfo.getPhone() : userInfo.getNickName()) : userInfo.getUsername());
        }
        // Houses and building names are joined with no dash, so A, 3, 2 and 201 give A3-2-201. On
        // success the server's full room name replaces this label.
        roomNameTv.setText(bingRoom.getHousesName() + bingRoom.getBuildingName() + "-" + bingRoom.getUnitName() + "-" + bingRoom.getRoomName());
        requstRoomFeeInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
        }
    }


    /**
     * 请求预缴费用
     */
    private void requstRoomFeeInfo() {
        DialogMaker.showProgressDialog(this, this.getString(R.string.loading));
        HashMap<String, Object> body = new HashMap<>();
        body.put("roomRid", bingRoom.getRoomId());
        // The room id together with the order id picks the one order to show.
        body.put("orderid", feeAdvanceItem.getOrderid());
        mPresenter.requestCompleteUrl("https://service.example/", "android/room_fee/queryPrePayInfoByOrder", body);
    }

    @Override
    public void onSuccess(HttpResponseBean responseBean, String url) {
        // A reply with null data leaves the labels filled from local data.
        if (responseBean.getData() != null) {
            switch (url) {
                case "android/room_fee/queryPrePayInfoByOrder":
                    roomFeeInfoSussess(responseBean);
                    break;
            }
        }
    }


    private void roomFeeInfoSussess(HttpResponseBean responseBean) {
        JSONObject contentJson = JSONObject.parseObject(JSONObject.toJSONString(responseBean.getData()));
        // Each value is cast to String, so every field must be a JSON string or absent; a number
        // would throw on the cast.
        String ownerNm = (String) contentJson.get("ownerNm");
        String itemName = (String) contentJson.get("itemName");
        String orderid = (String) contentJson.get("orderid");
        String createTime = (String) contentJson.get("createTime");
        String paytype = (String) contentJson.get("paytype");
        String fullRoomNm = (String) contentJson.get("fullRoomNm");
        String money = (String) contentJson.get("money");
        // money and orderid must be present, because toString and trim are called on them.
        totalPayTv.setText(money.toString());
        usernameTv.setText(ownerNm);
        roomNameTv.setText(fullRoomNm);
        orderidTv.setText(orderid.trim());
        createTimeTv.setText(createTime);
        paytypeTv.setText(paytype);
    }

    @Override
    public void onError(String msg, String url) {
        // The message is only shown; the screen stays open with the labels it has.
        DialogFactory.newDialogIos(this, msg, false);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the screen and returns to AdvanceActivity.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
