/*
 * Shows the fees owed by the user's bound room for one month and leads to the paying, prepaying
 * and record screens. Setup picks the room, sends the first fee query, then wires pull-to-refresh
 * and a watcher on the month label, so later month picks, pulls and returns from any child screen
 * all re-run the same query. Each query goes through the presenter, which answers through
 * onSuccess or onError. The success path parses the total, the period fields and the item list,
 * and initData decides whether the pay button or the advance button is shown. The room, period
 * fields and total held in fields are what the child screens receive as extras.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.tech.zkai.adapter.FeeRecordAdapter;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.FeeItem;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.DateUtils;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.MyRecyclerView.MyLinearLayoutManager;
import com.tech.zkai.widget.RoundedImageView;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.feezu.liuli.timeselector.TimePikerUnit;
import org.feezu.liuli.timeselector.TimeSelector;

/**
 * Serves as the MVP view that receives the presenter's responses and as the single click listener
 * for all seven wired buttons.
 */
public class FeePayActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.top_bg)
    ImageView topBg;
    @BindView(R.id.head_portrait_ic)
    RoundedImageView headPortraitIc;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.bing_room_info_tv)
    TextView bingRoomInfoTv;
    @BindView(R.id.change_room_btn)
    TextView changeRoomBtn;
    @BindView(R.id.personal_info_btn)
    RelativeLayout personalInfoBtn;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.time_btn)
    RelativeLayout timeBtn;
    @BindView(R.id.describe_tv)
    TextView describeTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.payment_btn)
    TextView paymentBtn;
    @BindView(R.id.line_center)
    TextView lineCenter;
    @BindView(R.id.payment_record_btn)
    TextView paymentRecordBtn;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.arrears_lv)
    RecyclerView arrearsLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.advance_btn)
    TextView advanceBtn;
    @BindView(R.id.cost_record_btn)
    TextView costRecordBtn;

    /**
     * Set by initRoom to the default bound room, otherwise to the first confirmed room; with
     * neither the screen closes on open. Every fee query and child screen reads its room from here.
     */
    private BingRoom bingRoom = null;
    /**
     * Period fields from the last successful response, empty until one arrives; the payment and
     * cost record screens receive them as extras.
     */
    private String payMonth = "";
    private String payYear = "";
    private String payMyrid = "";

    /**
     * Total due from the last response; it falls back to zero when missing or on error, and
     * decides between the pay and advance buttons.
     */
    private BigDecimal totalAmountFee = BigDecimal.ZERO;

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_fee_pay;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        leftBtn.setOnClickListener(this);
        changeRoomBtn.setOnClickListener(this);
        timeBtn.setOnClickListener(this);
        paymentBtn.setOnClickListener(this);
        paymentRecordBtn.setOnClickListener(this);
        costRecordBtn.setOnClickListener(this);
        advanceBtn.setOnClickListener(this);

        titleName.setText("我要缴费");

        // This text is set before initRefreshLayout registers the watcher, so it does not fire an
        // extra query; the first query below reads it as its month.
        timeTv.setText(DateUtils.getCurrentYear() + "年" + DateUtils.getCurrentMonth() + "月");

        UserInfoBean userInfoBean = UserInfoUtil.getUserInfo();
        // The guard already requires a non-empty username, so the username is what the label shows
        // here.
        if (userInfoBean != null && !Utils.isEmpty(userInfoBean.getUsername())) {

            nameTv.setText(Utils.isEmpty(userInfoBean.getUsername()) ? (Utils.isEmpty(userInfoBean.getNickName()) ? userInfoBean.getPhone() : userInfoBean.getNickName()) : userInfoBean.getUsername());

            // Glide shows the default avatar while loading, when loading fails and when the avatar
            // value is null.
            Glide.with(mContext) //
                    .load(userInfoBean.getAvatar())//
                    .error(R.drawable.avatar_man_im)//
                    .placeholder(R.drawable.avatar_man_im) //
                    .fallback(R.drawable.avatar_man_im)//
                    .into(headPortraitIc);
        }

        // With no room the screen closes before the first query and before the refresh and month
        // listeners exist, so every later read of bingRoom can assume it is set.
        initRoom();
        if (bingRoom == null) {
            Utils.makeEventToast(this, "请维护默认小区！", false);
            finish();
            return;
        }

        requstRoomFeeInfo(bingRoom.getRoomId());

        //数据刷新
        initRefreshLayout();

    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            //下拉刷新开始
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            // A pull waits 1000 ms, then re-runs the fee query; onSuccess or onError also finish
            // the refresh once the response arrives.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection items = loadData();
                            requstRoomFeeInfo(bingRoom.getRoomId());
                            // loadData returns 3 to 12 entries: with 5, load-more is marked as
                            // having no more data; with 10, the refresh is finished here.
                            if (items.size() < 9) {
                                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });

            //下拉刷新结束
        }

        // The month picker writes into timeTv, so each new non-empty month text re-runs the query
        // for the current room.
        timeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!Utils.isEmpty(s.toString())) {
                    requstRoomFeeInfo(bingRoom.getRoomId());
                }
            }
        });
    }

    private Random random = new Random();

    /**
     * nextInt(10) gives 0 to 9, so the list holds 3 to 12 null entries; for example, a draw of 4
     * yields seven nulls. Only the list's size is read by the caller.
     */
    private Collection<Void> loadData() {
        //模拟随机加载不同数量的items
        int number = random.nextInt(10) + 3;
        List<Void> items = new ArrayList(number);
        while (number-- > 0) {
            items.add(null);
        }
        return items;
    }

    /**
     * The default room wins, otherwise the first confirmed room. If neither exists, bingRoom keeps
     * its previous value (null on the first call), and the room label is updated only when a room
     * is found.
     */
    private void initRoom() {

        BingRoom defaultBingRoom = BingRoomInfoUtil.getDefaultBingRoom();
        if (defaultBingRoom != null) {
            bingRoom = defaultBingRoom;
        } else {
            List<BingRoom> listBean = BingRoomInfoUtil.getSureBingRoom();
            if (listBean != null && listBean.size() > 0) {
                bingRoom = listBean.get(0);
            }
        }
        if (bingRoom != null) {
            bingRoomInfoTv.setText(bingRoom.getHousesName() + "-" + bingRoom.getBuildingName() + "-" + bingRoom.getUnitName() + "-" + bingRoom.getRoomName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Every child screen is started with request code 1001, so returning from any of them
        // re-reads the room and re-queries, whatever the result code.
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.change_room_btn: {
                Intent intent = new Intent(FeePayActivity.this, BingRoomChangeActivity.class);
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.time_btn: {
                // The picker writes its choice into timeTv in the form yyyy年MM月, and the text
                // watcher turns that into a new query.
                TimePikerUnit.getinstent().set(timeBtn, timeTv, TimeSelector.MODE.YM, "yyyy年MM月");
                break;
            }
            case R.id.payment_btn: {
                Intent intent = new Intent(FeePayActivity.this, FeePaymentActivity.class);
                // BingRoom travels as an Intent extra, so it has to be Serializable or Parcelable.
                intent.putExtra("bingRoom", bingRoom);
                intent.putExtra("payMonth", payMonth);
                intent.putExtra("payYear", payYear);
                intent.putExtra("payMyrid", payMyrid);
                intent.putExtra("from", "FeePayActivity");
                // The total is passed in its string form; BigDecimal keeps its scale, so 12.50
                // arrives as "12.50".
                intent.putExtra("totalAmountFee", totalAmountFee.toString());
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.advance_btn: {
                Intent intent = new Intent(FeePayActivity.this, AdvanceActivity.class);
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.payment_record_btn: {
                Intent intent = new Intent(FeePayActivity.this, FeePaymentRecordActivity.class);
                intent.putExtra("bingRoom", bingRoom);
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.cost_record_btn: {
                Intent intent = new Intent(FeePayActivity.this, FeeCostRecordActivity.class);
                intent.putExtra("bingRoom", bingRoom);
                intent.putExtra("payMonth", payMonth);
                intent.putExtra("payYear", payYear);
                intent.putExtra("payMyrid", payMyrid);
                startActivityForResult(intent, 1001);
                break;
            }
            default:
                break;
        }
    }

    private void requstRoomFeeInfo(String roomId) {
        // Turns the label back into the request's month: yyyy年MM月 becomes yyyy-MM, because 年 is
        // replaced by a dash and 月 is removed.
        String yearMonth = timeTv.getText().toString().replaceAll("年", "-").replaceAll("月", "");
        DialogMaker.showProgressDialog(FeePayActivity.this, getString(R.string.loading));
        HashMap map = new HashMap();
        map.put("roomRid", roomId);
        map.put("yearMonth", yearMonth);
        // onSuccess recognises this response by the same relative path string.
        mPresenter.requestCompleteUrl("https://help.example/", "android/room_fee/queryRoomFeeInfo", map);
    }

    @Override
    public void onSuccess(HttpResponseBean httpResponse, String url) {
        // The pull-to-refresh spinner stops on every successful response, even one without data.
        refreshLayout.finishRefresh();
        // A response with null data changes nothing, so the amount, buttons and list keep their
        // previous state.
        if (httpResponse.getData() != null) {
            switch (url) {
                case "android/room_fee/queryRoomFeeInfo":
                    roomFeeInfoSussess(httpResponse);
                    break;
                default:
                    break;
            }
        }
    }

    private void roomFeeInfoSussess(HttpResponseBean httpResponse) {
        // Serialising and re-parsing turns whatever object the data holds into a JSONObject that
        // can be read by key.
        JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(httpResponse.getData()));

        // A JSON decimal parses as BigDecimal and a whole number as Integer; both are read as
        // BigDecimal. A missing total counts as zero.
        totalAmountFee = jsonObject.getBigDecimal("totalAmountFee");
        if (totalAmountFee == null) {
            totalAmountFee = BigDecimal.ZERO;
        }

        // Each of these must be a JSON string or absent; an absent key leaves null, which is then
        // passed on as the extra.
        payMonth = (String) jsonObject.get("month");
        payYear = (String) jsonObject.get("year");
        payMyrid = (String) jsonObject.get("myrid");

        Object feeItemsList = jsonObject.get("feeItemsList");
        // A missing list, or one that prints as null, shows the pay button with the total and
        // leaves the item list as it was.
        if (feeItemsList == null || "null".equals(feeItemsList.toString())) {
            paymentBtn.setVisibility(View.VISIBLE);
            advanceBtn.setVisibility(View.GONE);
            amountTv.setText(totalAmountFee.toString());
        } else {
            List<FeeItem> listBean = FastJsonUtils.getListBean(feeItemsList, FeeItem.class);
            initData(listBean);
        }
    }

    private void initData(List<FeeItem> listBean) {
        // A new adapter is built on each response, so the previous items are replaced rather than
        // appended.
        FeeRecordAdapter adapter = new FeeRecordAdapter(R.layout.item_fee_record, FeePayActivity.this, listBean);
        arrearsLv.setLayoutManager(new MyLinearLayoutManager(FeePayActivity.this));
        arrearsLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The pay button needs both at least one item and a positive total: for example, three
        // items with a total of 0 show the advance button and 0.00.
        if (listBean != null && listBean.size() > 0 && totalAmountFee.compareTo(BigDecimal.ZERO) > 0) {
            paymentBtn.setVisibility(View.VISIBLE);
            advanceBtn.setVisibility(View.GONE);
            amountTv.setText(totalAmountFee.toString());
        } else {
            paymentBtn.setVisibility(View.GONE);
            advanceBtn.setVisibility(View.VISIBLE);
            amountTv.setText("0.00");
        }
    }

    @Override
    public void onError(String error, String url) {
        refreshLayout.finishRefresh();
        // Resetting the total and showing an empty list switches the screen to the advance button
        // with 0.00 before the error dialog appears.
        totalAmountFee = BigDecimal.ZERO;
        initData(new ArrayList<FeeItem>());
        DialogFactory.newDialogIos(FeePayActivity.this, error, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bingRoom cannot become null here, because initRoom only overwrites it when it finds a
        // room.
        if (requestCode == 1001) {
            initRoom();
            requstRoomFeeInfo(bingRoom.getRoomId());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }
}
