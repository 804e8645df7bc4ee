/*
 * Shows the prepayment screen for one bound room: the user's name and avatar, the room label, the
 * prepaid total and the list of prepayment records. initEventAndData binds the views and calls
 * initView, which picks the room and then requests the totals; with no room the screen closes.
 * Both requests go through mPresenter, and their replies reach onSuccess or onError keyed by the
 * relative path. The prepay button first asks for current arrears and opens the prepayment screen
 * only when nothing is owed. Every screen opened with request code 1001 triggers a room reload and
 * a refetch when it returns.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.FeeAdvanceRecordAdapter;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.FeeAdvanceItem;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.MyRecyclerView.MyLinearLayoutManager;
import com.tech.zkai.widget.RoundedImageView;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 我的预缴
 */
public class AdvanceActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.head_portrait_ic)
    RoundedImageView headPortraitIc;
    @BindView(R.id.bing_room_info_tv)
    TextView bingRoomInfoTv;
    @BindView(R.id.change_room_btn)
    TextView changeRoomBtn;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.advance_tv)
    TextView advanceTv;
    @BindView(R.id.advance_btn)
    TextView advanceBtn;
    @BindView(R.id.arrears_lv)
    RecyclerView arrearsLv;
    @BindView(R.id.top_bg)
    RelativeLayout topBg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Room whose fees are shown, set by initRoom and passed to the detail and payment screens.
     * Code after initView dereferences it without a check, because initView closes the screen when
     * it stays null.
     */
    private BingRoom bingRoom = null;

    private Random random = new Random();

    @Override
    protected int getLayout() {
        // The status bar is tinted here and set back to transparent in onDestroy.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_fee_advance;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        // Fills the @BindView fields through AdvanceActivity_ViewBinding; initView must run after
        // this because it uses those fields at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftBtn.setOnClickListener(this);
        changeRoomBtn.setOnClickListener(this);
        advanceBtn.setOnClickListener(this);
        titleName.setText("我的预缴");
        UserInfoBean userInfo = UserInfoUtil.getUserInfo();
        // The else branch runs only with a non-empty username, so the nested fallback to nickname
        // or phone always ends in the username.
        if (userInfo == null || Utils.isEmpty(userInfo.getUsername())) {
            nameTv.setText("请维护昵称");
        } else {
            nameTv.setText(Utils.isEmpty(userInfo.getUsername()) ? (Utils.isEmpty(userInfo.getNickName()) ? userInfo.getPhone() : userInfo.getNickName()) : userInfo.getUsername());
            //加载头像
            Glide.with(mContext).load(userInfo.getAvatar()).error(R.drawable.avatar_man_im).placeholder(R.drawable.avatar_man_im).fallback(R.drawable.avatar_man_im).into(headPortraitIc);
        }
        initRoom();
        if (bingRoom == null) {
            Utils.makeEventToast(this, "请维护默认小区！", false);
            // finish does not stop this method, so the return is needed; without it,
            // bingRoom.getRoomId would throw on a null room.
            finish();
            return;
        }
        requstRoomFeeInfo(bingRoom.getRoomId());
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            //是否在列表不满一页时候开启上拉加载功能
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            //下拉刷新监听
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // After a 1000 ms delay the fee data is fetched again; onSuccess and onError
                    // both call finishRefresh when the reply arrives.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<Void> datas = loadData();
                            requstRoomFeeInfo(bingRoom.getRoomId());
                            if (datas.size() < 9) {
                                //设置 No More Data
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * 加载数据
     */
    private Collection<Void> loadData() {
        int count = random.nextInt(10) + 3;
        List<Void> newDatas = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            newDatas.add(null);
        }
        return newDatas;
    }

    /**
     * Prefers the default bound room, then the first confirmed room. With neither, bingRoom keeps
     * its old value; on the first call that is null, the label is left and initView closes the
     * screen.
     */
    private void initRoom() {
        BingRoom defaultBingRoom = BingRoomInfoUtil.getDefaultBingRoom();
        if (defaultBingRoom != null) {
            bingRoom = defaultBingRoom;
        } else {
            List<BingRoom> bingRooms = BingRoomInfoUtil.getSureBingRoom();
            if (bingRooms != null && bingRooms.size() > 0) {
                bingRoom = bingRooms.get(0);
            }
        }
        if (bingRoom != null) {
            // The label joins the four names with dashes, so houses A, building 3, unit 2 and room
            // 201 become A-3-2-201.
            bingRoomInfoTv.setText(bingRoom.getHousesName() + "-" + bingRoom.getBuildingName() + "-" + bingRoom.getUnitName() + "-" + bingRoom.getRoomName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.change_room_btn:
                Intent intent1 = new Intent(this, BingRoomChangeActivity.class);
                // Request code 1001 makes onActivityResult reload the room, so a room chosen on
                // the next screen is shown on return.
                startActivityForResult(intent1, 1001);
                break;
            case R.id.advance_btn:
                // Prepaying starts with an arrears query; roomNowPayFeeInfo decides from the reply
                // whether the prepay screen may open.
                requstNowPayFeeInfo(bingRoom.getRoomId());
                break;
        }
    }

    /**
     * 请求当前需要缴纳的费用
     */
    private void requstNowPayFeeInfo(String roomid) {
        DialogMaker.showProgressDialog(this, this.getString(R.string.loading));
        HashMap<String, Object> body = new HashMap<>();
        body.put("roomRid", roomid);
        // The relative path is also the key that onSuccess and onError switch on, so a change to
        // it must also be made in those switches.
        mPresenter.requestCompleteUrl("https://service.example/", "android/room_fee/queryNowPayFeeInfo", body);

    }

    /**
     * 请求预缴费用
     */
    private void requstRoomFeeInfo(String roomid) {
        DialogMaker.showProgressDialog(this, this.getString(R.string.loading));
        HashMap<String, Object> body = new HashMap<>();
        body.put("roomRid", roomid);
        mPresenter.requestCompleteUrl("https://service.example/", "android/room_fee/queryPrePayAmtAndRecords", body);
    }

    @Override
    public void onSuccess(HttpResponseBean responseBean, String url) {
        // This ends a pull-to-refresh for a reply to either request; it is called whether or not a
        // refresh is running.
        refreshLayout.finishRefresh();
        // A reply with null data changes nothing, so the total and the list keep their last
        // values.
        if (responseBean.getData() != null) {
            switch (url) {
                case "android/room_fee/queryPrePayAmtAndRecords":
                    roomFeeInfoSussess(responseBean);
                    break;
                case "android/room_fee/queryNowPayFeeInfo":
                    roomNowPayFeeInfo(responseBean);
                    break;
            }
        }
    }

    private void roomNowPayFeeInfo(HttpResponseBean responseBean) {
        // Serializing the data and parsing it again gives a JSONObject, whatever type getData
        // returns.
        JSONObject contentJson = JSONObject.parseObject(JSONObject.toJSONString(responseBean.getData()));
        // A whole number such as 0 parses as Integer and is read as BigDecimal too. A missing value
        // counts as no debt: 0 or a negative amount goes to prepay, while 12.5 shows a dialog
        // quoting 12.5.
        BigDecimal oweMoney = contentJson.getBigDecimal("oweMoney");
        if (oweMoney == null || oweMoney.compareTo(BigDecimal.ZERO) <= 0) {
            goToAdvancePay();
        } else {
            // The dialog quotes the amount owed, and its confirm button opens FeePayActivity with
            // code 1001, so the totals are fetched again on return.
            DialogFactory.newDialogIos(this, "当前房屋还存在欠费" + oweMoney + "元，缴清欠费后才能预缴", "去缴欠费", true, new DialogFactory.OnDialogClickListener() {
                @Override
                public void onOKClick(DialogFactory dialog, String content) {
                    //跳转到费用缴纳界面
                    Intent intent1 = new Intent(AdvanceActivity.this, FeePayActivity.class);
                    startActivityForResult(intent1, 1001);
                }
            });
        }
    }

    private void roomFeeInfoSussess(HttpResponseBean responseBean) {
        JSONObject contentJson = JSONObject.parseObject(JSONObject.toJSONString(responseBean.getData()));
        // totale must be present, or toString throws; a whole number is read as BigDecimal too.
        BigDecimal totale = contentJson.getBigDecimal("totale");
        amountTv.setText(totale.toString());
        // The records key is read with a capital R; FastJsonUtils turns the raw value into
        // FeeAdvanceItem objects.
        List<FeeAdvanceItem> feeAdvanceItemList = FastJsonUtils.getListBean(contentJson.get("Records"), FeeAdvanceItem.class);
        initData(feeAdvanceItemList);
    }

    private void initData(final List<FeeAdvanceItem> feeAdvanceItemList) {
        // Each call builds a new adapter and replaces the old one, so the list shows exactly the
        // records passed in.
        FeeAdvanceRecordAdapter advanceRecordAdapter = new FeeAdvanceRecordAdapter(R.layout.item_fee_advance_record, this, feeAdvanceItemList);
        arrearsLv.setLayoutManager(new MyLinearLayoutManager(this));
        arrearsLv.setAdapter(advanceRecordAdapter);
        advanceRecordAdapter.notifyDataSetChanged();

        advanceRecordAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent1 = new Intent(AdvanceActivity.this, AdvanceDetailActivity.class);
                // The cast picks the Serializable overload of putExtra. AdvanceDetailActivity
                // reads both extras back with getSerializableExtra under the same keys.
                intent1.putExtra("FeeAdvanceItem", (Serializable) feeAdvanceItemList.get(position));
                intent1.putExtra("BingRoom", bingRoom);
                startActivity(intent1);
            }
        });
    }

    @Override
    public void onError(String msg, String url) {
        refreshLayout.finishRefresh();
        // Every error shows its message. Only the prepay-records request also resets the total to
        // 0 and clears the list, while an arrears query error leaves the screen as it was.
        DialogFactory.newDialogIos(this, msg, false);
        switch (url) {
            case "android/room_fee/queryPrePayAmtAndRecords":
                amountTv.setText("0");
                initData(new ArrayList<FeeAdvanceItem>());
                break;
        }
    }

    private void goToAdvancePay() {
        Intent intent1 = new Intent(this, AdvancePaymentActivity.class);
        intent1.putExtra("bingRoom", bingRoom);
        intent1.putExtra("totalAmountFee", "0");
        // The total passed on is whatever amountTv shows: the last fetched total, or 0 after a
        // failed fetch.
        intent1.putExtra("totale", amountTv.getText().toString());
        startActivityForResult(intent1, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen opened with 1001 lands here whatever its result code. initRoom keeps the old
        // room when none is found, so bingRoom stays non-null for the refetch.
        switch (requestCode) {
            case 1001:
                //刷新
                initRoom();
                requstRoomFeeInfo(bingRoom.getRoomId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarUtils.setTransparentForWindow(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
