/*
 * Lists a room's property-fee bills for a month range and opens a detail screen for a tapped bill.
 * Setup reads the room and pay extras from the intent, falling back to the default room. It then
 * seeds a range from January of last year to the current month and requests the fees. Every later
 * reload goes through requstRoomFeeInfo: from range-text changes, pull-to-refresh, tapping the
 * empty image, or returning from the room picker. The shared presenter answers in onSuccess or
 * onError, which end the refresh and either rebuild the list or show the empty image.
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
import com.tech.zkai.adapter.FeeCostRecordAdapter;
import com.tech.zkai.app.MenuFlats;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.FeeCostItem;
import com.tech.zkai.utils.BingRoomInfoUtil;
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
import java.util.Random;

/**
 * 物业费信息
 */
public class FeeCostRecordActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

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
  @BindView(R.id.no_data)
  ImageView noData;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.roomInfo_tv)
  TextView roomInfoTv;
  @BindView(R.id.roomInfo_rl)
  RelativeLayout roomInfoRl;

  /**
   * Rebuilt on each showCustomTimePicker call and set back to null when the dialog is dismissed.
   */
  private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
  private BingRoom bingRoom = null;
  /**
   * Start and end of the range as "yyyy-MM" strings; they are sent as startDate and endDate and
   * prefill the picker.
   */
  String mStartTime = "";
  String mEendTime = "";
  /**
   * The three pay extras are never read here; they are only forwarded unchanged to the detail
   * screen. They are null when the intent lacks them.
   */
  private String payMonth = "";
  private String payYear = ""; //年份
  private String payMyrid ="";
  /**
   * Decides whether the room bar is shown and whether a return from the room picker reloads the
   * default room.
   */
  private String from = "";

  @Override
  protected int getLayout() {
    StatusBarUtils.statusBarColor(this);
    return R.layout.activity_fee_cost_record;
  }

  @Override
  protected void initInject() {
    getActivityComponent().inject(this);
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.M)
  protected void initEventAndData() {
    ButterKnife.bind(this);
    // Even after the fallback the room can still be null; requstRoomFeeInfo then only shows a
    // toast.
    bingRoom = (BingRoom) getIntent().getSerializableExtra("bingRoom");
    if (bingRoom == null) { //使用默认房屋信息
      bingRoom = BingRoomInfoUtil.getDefaultBingRoom();
    }
    payYear = getIntent().getStringExtra("payYear");
    payMonth = getIntent().getStringExtra("payMonth");
    payMyrid = getIntent().getStringExtra("payMyrid");
    from = getIntent().getStringExtra("from");
    initView();
  }

  private void initView() {
    leftBtn.setOnClickListener(this);
    timeIntervalTv.setOnClickListener(this);
    roomInfoRl.setOnClickListener(this);

    noData.setOnClickListener(this);
    titleName.setText("物业账单");

    // getCurrentYear() - 1 is integer arithmetic before the string join, so for year Y the start
    // becomes "(Y-1)-01".
    mStartTime = DateUtils.getCurrentYear() - 1 + "-01";
    mEendTime = DateUtils.getCurrentDate("yyyy-MM");

    // The text is set before initRefreshLayout adds the TextWatcher, so this first range does not
    // trigger a request. The explicit call below makes the first request.
    timeIntervalTv.setText(mStartTime + "至" + mEendTime);

    // The room bar is shown only when the activity was opened with MenuFlats.mine_wuyezhangdan as
    // "from".
    if (!Utils.isEmpty(from) && from.equals(MenuFlats.mine_wuyezhangdan)){
      if (bingRoom != null) {
        roomInfoTv.setText("  " + bingRoom.getHousesName() + bingRoom.getBuildingName() + "-"
                + bingRoom.getUnitName() + "-"
                + bingRoom.getRoomName() + "  ");
      }
      roomInfoRl.setVisibility(View.VISIBLE);
    }else {
      roomInfoRl.setVisibility(View.GONE);
    }

    requstRoomFeeInfo();
    initRefreshLayout();
  }

  private void initRefreshLayout() {
    if (refreshLayout != null) {
      //刷新全部模块
      refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
        @Override
        public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
          // After a 1000 ms delay the fees are requested again. loadData yields 3 to 12
          // placeholder items. Sizes 3 to 8 mark no more data; 9 to 12 end the refresh. onSuccess
          // and onError also end the refresh.
          refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
              Collection<Void> data = loadData();
              //刷新数据
              requstRoomFeeInfo();
              if (data.size() < 9) {
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
              } else {
                refreshLayout.finishRefresh();
              }
            }
          }, 1000);
        }
      });
    }

    timeIntervalTv.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        // Fires whenever the picker writes a new range into the text view, so picking a range is
        // what reloads the list.
        if (!Utils.isEmpty(s.toString())){ //重新请求
          requstRoomFeeInfo();
        }

      }
    });
  }

  private Random random = new Random();

  /**
   * nextInt(10) returns 0 to 9, so the list holds 3 to 12 nulls; only its size is used.
   */
  private Collection<Void> loadData() {
    int count = random.nextInt(10) + 3;
    List<Void> list = new ArrayList<>(count);
    for (int i = 0; i < count; i++) {
      list.add(null);
    }
    return list;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_btn:
        finish();
        break;
      case R.id.time_interval_tv:
        showCustomTimePicker();
        break;
      case R.id.roomInfo_rl:
        // Request code 1001 is what onActivityResult checks to reload the room after a change.
        startActivityForResult(new Intent(FeeCostRecordActivity.this, BingRoomChangeActivity.class), 1001);
        break;
      case R.id.no_data:
         requstRoomFeeInfo();
        break;
    }
  }

  public void showCustomTimePicker() {
    //设置当前系统时间
    String curData = TimeUtil.getCurData();

    // Because the field is cleared right before the check, every call builds a new dialog seeded
    // with the current range.
    mDoubleTimeSelectDialog = null;

    if (mDoubleTimeSelectDialog == null) {
      mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(FeeCostRecordActivity.this,
              false, false, "yyyy-MM", curData, mStartTime, mEendTime);
      mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
        @Override
        public void onSelectFinished(String startTime, String endTime) {
          mStartTime = startTime;
          mEendTime = endTime;
          // Writing the text fires the TextWatcher, which issues the new request with the updated
          // range.
          timeIntervalTv.setText(startTime + "至" + endTime);
        }
      });

      mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          mDoubleTimeSelectDialog = null;
        }
      });
    }

    // Button state is restored before showing, and nothing happens if the dialog is already
    // visible.
    if (!mDoubleTimeSelectDialog.isShowing()) {
      mDoubleTimeSelectDialog.recoverButtonState();
      mDoubleTimeSelectDialog.show();
    }
  }


  /**
    * 按所选时间段请求当前房屋的全部费用
    */

  private void requstRoomFeeInfo(){

    // Without a room no progress dialog is shown and no request is sent.
    if (bingRoom == null) {
      Utils.makeEventToast(this, "请维护默认小区！", false);
      return;
    }
    DialogMaker.showProgressDialog(FeeCostRecordActivity.this, getString(R.string.loading));

    HashMap<String, Object> param = new HashMap<>();
    param.put("roomRid", bingRoom.getRoomId());
    param.put("startDate", mStartTime);
    param.put("endDate", mEendTime);
    // The path is echoed back as the url argument of onSuccess, which routes on it.
    mPresenter.
            requestCompleteUrl("https://help.property.example/", "android/room_fee/queryRoomAllFee",
                    param);
  }


  @Override
  public void onSuccess(HttpResponseBean responseBean, String url) {
    // The refresh is ended before the null check, so a response with no data still stops the
    // spinner. In that case the list and the empty image stay as they were.
    refreshLayout.finishRefresh(); //结束刷新
    if (responseBean.getData() == null) {
      return;
    }
    switch (url) {
      case "android/room_fee/queryRoomAllFee":
        roomFeeInfoSussess(responseBean);
        break;

    }
  }
  /**
   * Kept as a field so the click listener reads the bill at the tapped position from the latest
   * response.
   */
  private List<FeeCostItem> feeCostItemList;

  private void roomFeeInfoSussess(HttpResponseBean responseBean) {


    feeCostItemList = FastJsonUtils.getListBean(responseBean.getData(), FeeCostItem.class);
    if (null != feeCostItemList && feeCostItemList.size() > 0) {
      // Each successful response creates a fresh adapter and layout manager instead of updating
      // the old ones.
      final FeeCostRecordAdapter adapter = new FeeCostRecordAdapter(R.layout.item_fee_cost_record, FeeCostRecordActivity.this, feeCostItemList);
      arrearsLv.setLayoutManager(new LinearLayoutManager(FeeCostRecordActivity.this));
      arrearsLv.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      noData.setVisibility(View.INVISIBLE);

      adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          Intent intent = new Intent(FeeCostRecordActivity.this, FeeCostDetailActivity.class);
          // The bill is cast to Serializable to use that putExtra overload; the detail screen
          // reads it under the "FeeCostItem" key.
          intent.putExtra("FeeCostItem",(Serializable) feeCostItemList.get(position));
          intent.putExtra("BingRoom",bingRoom);
          intent.putExtra("payMonth",payMonth);
          intent.putExtra("payYear",payYear);
          intent.putExtra("payMyrid",payMyrid);
          startActivity(intent);
        }
      });

    } else {
      // A null or empty list removes the adapter and shows the empty image, whose tap retries the
      // request.
      arrearsLv.setAdapter(null);
      noData.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onError(String msg, String url) {
    refreshLayout.finishRefresh(); //结束刷新
    // On error the previous list is left in place and the empty image is shown over it.
    noData.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The result code is not checked, so returning from the room picker by any means reloads and
    // re-requests. The room is re-read from the default only in the "from" case; otherwise the
    // current room is kept.
    if (requestCode == 1001) {
      if (!Utils.isEmpty(from) && from.equals(MenuFlats.mine_wuyezhangdan)){
        bingRoom = BingRoomInfoUtil.getDefaultBingRoom();
        if (bingRoom != null) {
          roomInfoTv.setText("  " + bingRoom.getHousesName() + bingRoom.getBuildingName() + "-"
                  + bingRoom.getUnitName() + "-"
                  + bingRoom.getRoomName() + "  ");
        }
        roomInfoRl.setVisibility(View.VISIBLE);
      }else {
        roomInfoRl.setVisibility(View.GONE);
      }

      requstRoomFeeInfo();
    }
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
}
