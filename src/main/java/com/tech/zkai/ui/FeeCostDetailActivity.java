/*
 * Shows the fee breakdown for one room and billing month passed in through the intent. The
 * intent's fee item sets the status label, the icon and the hasPay flag. The room id and the
 * item's year and month are then sent to the room-fee detail endpoint, both at start and on
 * pull-to-refresh. A successful reply fills the three totals and rebuilds the detail list with an
 * adapter that receives hasPay and uses this activity as its pay listener. A pay click opens
 * FeePaymentActivity with the room, the pay strings from the intent and the displayed total.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.FeeCostDetailAdapter;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.FeeCostItem;
import com.tech.zkai.model.FeeDetail;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.widget.MyRecyclerView.MyLinearLayoutManager;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 费用详情
 */
public class FeeCostDetailActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, FeeCostDetailAdapter.OnPayClickListener, BaseMvpContract.View{
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.payment_lv)
    RecyclerView paymentLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.state_im)
    ImageView stateIm;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.bottm_money)
    LinearLayout bottmMoney;
    @BindView(R.id.totalPay_tv)
    TextView totalPayTv;
    @BindView(R.id.tatolAlreadyPay_tv)
    TextView tatolAlreadyPayTv;
    @BindView(R.id.tatolNoPay_tv)
    TextView tatolNoPayTv;
    @BindView(R.id.top_money)
    LinearLayout topMoney;
    private BingRoom bingRoom = null;
    private FeeCostItem feeCostItem=null;
    /**
     * These strings are read from the intent only to be forwarded to FeePaymentActivity.
     * getStringExtra returns null for a missing extra, which replaces the empty default.
     */
    private String payMonth = "", payYear = "", payMyrid = "";

    /**
     * True for unpaid (0) and partly paid (2), false for paid (1), and handed to the detail
     * adapter. Any other status leaves it false.
     */
    boolean hasPay=false;
    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_fee_cost_detail;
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
        titleName.setText("费用详情");
        // feeCostItem and bingRoom must both be present, because initState and requstRoomFeeInfo
        // dereference them without a null check.
        feeCostItem= (FeeCostItem) getIntent().getSerializableExtra("FeeCostItem");
        bingRoom = (BingRoom) getIntent().getSerializableExtra("BingRoom");
        payYear = getIntent().getStringExtra("payYear");
        payMonth = getIntent().getStringExtra("payMonth");
        payMyrid = getIntent().getStringExtra("payMyrid");
        // The status from the intent's item is shown before the request, so the header is filled
        // while the data loads.
        initState();
        initRefreshLayout();
        requstRoomFeeInfo();
    }

    /**
     * 状态信息
     */
    private void initState() {
        // Status 0 and status 2 share the part-paid icon. A status other than 0, 1 or 2 changes
        // nothing.
        if(feeCostItem.getStatus()==0){
            statusTv.setText("未支付");
            stateIm.setImageDrawable(getResources().getDrawable(R.drawable.fee_cost_part));
            hasPay=true;
        }else if(feeCostItem.getStatus()==1){
            statusTv.setText("已支付");
            stateIm.setImageDrawable(getResources().getDrawable(R.drawable.state_complete));
            hasPay=false;
        }else if(feeCostItem.getStatus()==2){
            statusTv.setText("部分支付");
            stateIm.setImageDrawable(getResources().getDrawable(R.drawable.fee_cost_part));
            hasPay=true;
        }
    }

    /**
     * 设置下拉刷新
     */
    private void initRefreshLayout() {
        if (refreshLayout != null) {
            // Load-more is not triggered when the list does not fill the screen, and only a
            // refresh listener is registered.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // After 1000 ms the room fee details are requested again. onSuccess and
                    // onError also stop the refresh indicator.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<Void> dataList = loadData();
                            requstRoomFeeInfo();
                            if (dataList.size() < 9) {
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
    private Random random=new Random();
    private Collection<Void> loadData(){
        int count = random.nextInt(10) + 3;
        List<Void> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(null);
        }
        return list;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_btn://退出
                finish();
                break;
        }
    }
    /**
     * 请求房间费用信息
     */
    private void requstRoomFeeInfo() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        HashMap<String, Object> params = new HashMap<>();
        // Year and month are sent as strings built by concatenation, so month 3 goes out as "3"
        // with no leading zero.
        params.put("roomRid", bingRoom.getRoomId());
        params.put("year", ""+feeCostItem.getYear());
        params.put("month",""+feeCostItem.getMonth());
        mPresenter.requestCompleteUrl("https://api.portal.example/","android/room_fee/queryRoomAllFeeDetail",params);
    }
    @Override
    public void onSuccess(HttpResponseBean data, String actionTag) {
        // The refresh indicator stops before the data check, so an empty reply also ends it and
        // leaves the screen unchanged.
        refreshLayout.finishRefresh();
        if(data.getData()!=null){
            switch (actionTag) {
                case "android/room_fee/queryRoomAllFeeDetail":
                    roomFeeInfoSussess(data);
                    break;
            }
        }
    }

    /**房间费用信息请求成功
     * @param data
     */
    private void roomFeeInfoSussess(HttpResponseBean data) {
        // Serializing data to a JSON string and parsing it back gives a JSONObject whose fields
        // can be read by key. The three totals are cast to String and shown as received.
        JSONObject jsonObject= JSONObject.parseObject(JSONObject.toJSONString(data.getData()));
        String tatolMustPay= (String) jsonObject.get("tatolMustPay");
        String tatolAlreadyPay= (String) jsonObject.get("tatolAlreadyPay");
        String tatolNoPay= (String) jsonObject.get("tatolNoPay");
        totalPayTv.setText(tatolMustPay);
        tatolAlreadyPayTv.setText(tatolAlreadyPay);
        tatolNoPayTv.setText(tatolNoPay);
        // initState reuses the item from the intent, so the header status does not follow the
        // fresh response.
        initState();
        // resultMapList is parsed into FeeDetail rows. On every success a new adapter with the
        // current hasPay is attached, replacing the previous one.
        List<FeeDetail> feeDetailList = FastJsonUtils.getListBean(jsonObject.get("resultMapList"), FeeDetail.class);
        FeeCostDetailAdapter feeCostDetailAdapter=new FeeCostDetailAdapter(R.layout.item_fee_cost_detail,this,feeDetailList,this,hasPay);
        paymentLv.setLayoutManager(new MyLinearLayoutManager(this));
        paymentLv.setAdapter(feeCostDetailAdapter);
        feeCostDetailAdapter.notifyDataSetChanged();
    }
    @Override
    public void onError(String error, String actionTag) {
        refreshLayout.finishRefresh();
        DialogFactory.newDialogIos(this,error,false);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void onPayClick( int id, int position, List<FeeDetail> datas) {
        Intent intent = new Intent(this, FeePaymentActivity.class);
        intent.putExtra("bingRoom", bingRoom);
        intent.putExtra("payMonth", payMonth);
        intent.putExtra("payYear", payYear);
        intent.putExtra("payMyrid", payMyrid);
        intent.putExtra("totalAmountFee", totalPayTv.getText().toString());
        intent.putExtra("from", "FeeCostDetailActivity");
        startActivityForResult(intent, 1001);
    }

}
