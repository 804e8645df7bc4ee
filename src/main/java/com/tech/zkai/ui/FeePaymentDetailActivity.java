/*
 * Shows one payment order's details. initView reads the FeePaymentItem and BingRoom extras, fills
 * the user and room header, sets up pull-to-refresh and sends the first request. requstRoomFeeInfo
 * asks the presenter for the order by room id and order number. The reply comes back through
 * onSuccess or onError, keyed by the request path, and a successful reply is parsed into order
 * totals plus a FeeDetail list for paymentLv. bingRoom and feePayMentItem are set once in initView
 * and are read without null checks by every later request.
 */
package com.tech.zkai.ui;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.FeePamentDetailAdapter;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.FeeDetail;
import com.tech.zkai.model.FeePaymenDetailOther;
import com.tech.zkai.model.FeePaymentItem;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.MyRecyclerView.MyLinearLayoutManager;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FeePaymentDetailActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {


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
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.roomName_tv)
    TextView roomNameTv;
    @BindView(R.id.payment_lv)
    RecyclerView paymentLv;
    @BindView(R.id.danwei_tv)
    TextView danweiTv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Room picked on the record screen and passed under the "BingRoom" extra; it supplies the room
     * id for requests and the parts of the room title.
     */
    private BingRoom bingRoom = null;
    /**
     * Order tapped in the record list and passed under the "FeePaymentItem" extra; only its order
     * number is used here.
     */
    private FeePaymentItem feePayMentItem = null;

    /**
     * Sets the status bar colour as a side effect before handing the layout id to the base class.
     */
    @Override
    protected int getLayout() {
        // 设置状态栏颜色
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_fee_paymen_detail;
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
        titleName.setText("缴费详情");
        // These extra keys must match the ones FeePaymentRecordActivity puts when a row is tapped;
        // a missing extra leaves the field null, and the later reads of it throw
        // NullPointerException.
        feePayMentItem = ((FeePaymentItem) getIntent().getSerializableExtra("FeePaymentItem"));
        bingRoom = (BingRoom) getIntent().getSerializableExtra("BingRoom");

        UserInfoBean userInfoBean = UserInfoUtil.getUserInfo();
        // The user row is filled only for a stored user with a non-empty username, and in that
        // case the username is what shows; otherwise usernameTv keeps its layout text.
        if (userInfoBean != null && !Utils.isEmpty(userInfoBean.getUsername())) {

            String nickNameOrPhone = Utils.isEmpty(userInfoBean.getNickName())?userInfoBean.getPhone():userInfoBean.getNickName();
            usernameTv.setText(Utils.isEmpty(userInfoBean.getUsername())?nickNameOrPhone:userInfoBean.getUsername());
        }
        // Joins estate and building with no separator, then unit and room with dashes: parts "A",
        // "3", "2", "101" give "A3-2-101".
        roomNameTv.setText(bingRoom.getHousesName()+bingRoom.getBuildingName()+"-"+bingRoom.getUnitName()+"-"+bingRoom.getRoomName());

        initRefreshLayout();

        requstRoomFeeInfo();
    }
    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                    // Waits one second, then reloads the order; loadData only decides which finish
                    // call ends the gesture.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<?> data = loadData();
                            requstRoomFeeInfo();
                            // loadData returns 3 to 12 entries, so sizes 3–8 end in the
                            // no-more-data state and 9–12 in a plain refresh finish; onSuccess and
                            // onError also call finishRefresh when the reply arrives.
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
    }

    private Random random = new Random();

    /**
     * Builds a list of nulls of random length: nextInt(10) gives 0–9, and adding 3 gives 3–12;
     * only the size is ever read.
     */
    private Collection<?> loadData() {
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
            default:
                break;
        }
    }


    /**
     * 请求缴费详情
     */
    private void requstRoomFeeInfo() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomRid", bingRoom.getRoomId());
        params.put("orderNo", feePayMentItem.getOrderNo());

        // This path is the same string onSuccess switches on; changing one without the other means
        // the reply is ignored.
        mPresenter.requestCompleteUrl("https://api.example/", "android/room_fee/queryPayFeeRecordDetail", params);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String url) {
        // Stops the pull-to-refresh indicator before the null check, so it ends on every
        // successful reply.
        refreshLayout.finishRefresh();

        // A null data field leaves the screen as it was.
        if (bean.getData() == null) {

            return;
        }
        switch (url) {
            case "android/room_fee/queryPayFeeRecordDetail":
                roomFeeInfoSussess(bean);

                break;

        }
    }

    /**
     * 缴费详情获取成功
     */
    private void roomFeeInfoSussess(HttpResponseBean bean) {
        // Round-trips the data through a JSON string so fields can be read by key, whatever object
        // type getData returns.
        JSONObject jObj = JSONObject.parseObject(JSONObject.toJSONString(bean.getData()));

        // Each field is cast to String, so a reply holding a number or another non-string value
        // here throws ClassCastException.
        String orderNo = (String)jObj.get("orderNo");
        String orderDate = (String)jObj.get("orderDate");
        String roomName = (String)jObj.get("roomName");
        String username = (String)jObj.get("username");
        String payType = (String)jObj.get("payType");
        String totalPay = (String)jObj.get("totalPay");
        totalPayTv.setText(totalPay);
        FeePaymenDetailOther paymentOther = new FeePaymenDetailOther(orderNo,roomName,username,orderDate,payType,totalPay);
        // resultMapList becomes the FeeDetail rows; the order-level values reach the adapter
        // through paymentOther.
        List<FeeDetail> feePaymentListItems = FastJsonUtils.getListBean(jObj.get("resultMapList"),FeeDetail.class);

        // Every successful reply sets a new adapter and layout manager, replacing whatever the
        // list showed before.
        final FeePamentDetailAdapter feePamentAdapter = new FeePamentDetailAdapter(R.layout.item_fee_payment_detail, this, feePaymentListItems,paymentOther);
        paymentLv.setLayoutManager(new MyLinearLayoutManager(this));
        paymentLv.setAdapter(feePamentAdapter);
        feePamentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message, String url) {
        refreshLayout.finishRefresh();
        DialogFactory.newDialogIos(this, message, false);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields in onCreate as well; initEventAndData makes the same ButterKnife
        // call.
        ButterKnife.bind(this);
    }
}
