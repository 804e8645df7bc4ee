/*
 * Lists a room's fee payments within a date range and opens the detail screen for a tapped row.
 * initView sets the default range, shows it in timeIntervalTv and makes the first request. Later
 * requests come from pull-to-refresh, tapping the empty-state image, a result for request code
 * 1001, or any non-empty change to timeIntervalTv's text. The range picker writes mStartTime and
 * mEendTime before setting that text, so the watcher's request carries the new range. Replies
 * arrive in onSuccess or onError, keyed by request path, and each non-empty reply builds a fresh
 * adapter whose row clicks pass the item and room on to FeePaymentDetailActivity.
 */
package com.tech.zkai.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.FeePaymentRecordAdapter;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.FeePaymentItem;
import com.tech.zkai.utils.DateUtils;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.TimeUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogMaker;
import com.tech.zkai.widget.doubleTimeSelect.DoubleTimeSelectDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FeePaymentRecordActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {


    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.arrears_lv)
    RecyclerView arrearsLv;
    @BindView(R.id.time_interval_tv)
    TextView timeIntervalTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    ImageView noData;

    /**
     * Room from the "bingRoom" extra (lower-case b, unlike the key the detail screen reads); its
     * room id goes into every request, and it is forwarded to the detail screen.
     */
    private BingRoom bingRoom = null;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    /**
     * Both bounds are sent unchanged as startDate and endDate in each request.
     */
    String mStartTime = "";// 刷新的数据起始日期
    String mEendTime = "";// 刷新的数据终止日期


    @Override
    protected int getLayout() {
        // 设置状态栏颜色
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_fee_payment_record;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        bingRoom = (BingRoom) getIntent().getSerializableExtra("bingRoom");
        initView();
    }

    private void initView() {
        leftBtn.setOnClickListener(this);
        timeIntervalTv.setOnClickListener(this);
        noData.setOnClickListener(this);
        titleName.setText("缴费记录");
        // Subtraction happens before string joining, so a current year Y gives a start of
        // (Y-1)-01-01: the range runs from the first day of last year to today.
        mStartTime = DateUtils.getCurrentYear()-1+"-01-01";
        mEendTime = DateUtils.getCurrentDate("yyyy-MM-dd");

        // This text is set before initRefreshLayout adds the watcher, so it does not trigger a
        // request; the explicit call below makes the first load.
        timeIntervalTv.setText(mStartTime+"至"+mEendTime);

        requstRoomFeeInfo();

        initRefreshLayout();
    }


    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<?> data = loadData();
                            requstRoomFeeInfo();
                            // Same delayed reload as the detail screen: loadData sizes 3–8 finish
                            // with no-more-data, and sizes 9–12 with finishRefresh.
                            if (data.size() < 9) {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshlayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });
        }
        // Any non-empty text in the range label reloads the records; this is how a range picked in
        // showCustomTimePicker reaches the server.
        timeIntervalTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!Utils.isEmpty(s.toString())){
                    requstRoomFeeInfo();
                }
            }
        });
    }

    private Random random = new Random();

    private Collection<?> loadData() {
        // Random page size of 3–12 from nextInt(10) + 3; only the count matters to the refresh
        // handler.
        int pageSize = random.nextInt(10) + 3;
        List<Void> data = new ArrayList<>(pageSize);
        for (int i = 0; i < pageSize; i++) {
            data.add(null);
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            // The empty-state image doubles as a retry button.
            case R.id.no_data:
                requstRoomFeeInfo();
                break;
            case R.id.time_interval_tv:
                // 显示自定义的时间选择器
                showCustomTimePicker();
                break;
            default:
                break;
        }
    }
    public void showCustomTimePicker() {

        String curDate = TimeUtil.getCurData();
        // The field is cleared first, so each call builds a new dialog seeded with the current
        // range and today's date.
        mDoubleTimeSelectDialog = null;
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(this, false, true, "yyyy-MM-dd",
                    curDate, mStartTime, mEendTime);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startTime, String endTime) {
                    // The fields are updated before setText, so the request the text watcher sends
                    // uses the new range.
                    mStartTime = startTime;
                    mEendTime = endTime;
                    timeIntervalTv.setText(mStartTime+"至"+mEendTime);
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissal drops the reference so no closed dialog is kept.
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
     * 请求缴费记录
     */
    private void requstRoomFeeInfo() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<String, Object>();
        // A null bingRoom, from a missing extra, throws here.
        params.put("roomRid", bingRoom.getRoomId());
        params.put("startDate",mStartTime);
        params.put("endDate",mEendTime);

        // onSuccess matches this exact path string, so the two must change together.
        mPresenter.requestCompleteUrl("https://api.example/", "android/room_fee/queryPayRoomFeeRecords", params);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String url) {
        // Stops the indicator before the null check, so it ends on every successful reply.
        refreshLayout.finishRefresh();

        if (bean.getData() == null) {

            return;
        }
        switch (url) {
            case "android/room_fee/queryPayRoomFeeRecords":
                roomFeeInfoSussess(bean);

                break;

        }
    }
    /**
     * 缴费记录获取成功
     */
    private void roomFeeInfoSussess(HttpResponseBean bean) {

        final List<FeePaymentItem> feePaymentListItems = FastJsonUtils.getListBean(bean.getData(), FeePaymentItem.class);
        // A null or empty list shows the empty-state image and takes the earlier rows off the list.
        if (feePaymentListItems != null && feePaymentListItems.size()>0){
        // Each non-empty reply sets a new adapter, replacing the previous one.
        final FeePaymentRecordAdapter feePamentAdapter = new FeePaymentRecordAdapter(R.layout.item_fee_payment_record, this, feePaymentListItems);
        arrearsLv.setLayoutManager(new LinearLayoutManager(this));
        arrearsLv.setAdapter(feePamentAdapter);
        feePamentAdapter.notifyDataSetChanged();

        noData.setVisibility(View.INVISIBLE);

        feePamentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The extra keys "FeePaymentItem" and "BingRoom" are the ones
                // FeePaymentDetailActivity reads; the final list captured here is indexed by the
                // clicked position.
                Intent intent = new Intent(FeePaymentRecordActivity.this, FeePaymentDetailActivity.class);
                intent.putExtra("FeePaymentItem",(Serializable) feePaymentListItems.get(position));
                intent.putExtra("BingRoom",bingRoom);
                startActivity(intent);

            }
        });
        }else {
            arrearsLv.setAdapter(null);
            noData.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onError(String message, String url) {
        refreshLayout.finishRefresh();

        // Shows the empty-state image but keeps any rows from an earlier success in the list.
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result with request code 1001 reloads the records, whatever the result code.
            case 1001:
                requstRoomFeeInfo();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same ButterKnife binding as initEventAndData.
        ButterKnife.bind(this);
    }
}
