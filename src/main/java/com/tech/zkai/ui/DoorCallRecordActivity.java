/*
 * Shows a paged list of call records for a chosen date range. requestCallRecord sends the user
 * code, the range as timestamps and a page number through the presenter. The answer comes back to
 * onSuccess or onError, which route by relative path, and callRecordSuccess then replaces or
 * extends the list shown by the adapter. pageIndex is the shared cursor: pull-to-refresh and a new
 * date range set it to 1, load-more raises it, and a failed later page lowers it again. After a
 * date pick, it is the change of the range label text that triggers the request.
 */
package com.tech.zkai.ui;

import android.content.DialogInterface;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.CallRecordAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.CallRecordBean;
import com.tech.zkai.utils.DateUtils;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.TimeUtil;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogMaker;
import com.tech.zkai.widget.doubleTimeSelect.DoubleTimeSelectDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 呼叫记录
 */
public class DoorCallRecordActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {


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
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.time_interval_tv)
  TextView timeIntervalTv;
  private CallRecordAdapter callRecordAdapter;
  @BindView(R.id.no_data)
  ImageView noData;
  /**
   * Range bounds as yyyy-MM-dd strings; they feed both the range label and the request timestamps.
   */
  String mStartTime = "";
  String mEendTime = "";
  private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
  /**
   * Page cursor starting at 1; a response handled while it is 1 replaces the list instead of
   * appending to it.
   */
  private int pageIndex = 1;
  /**
   * The same list instance is passed to the adapter's constructor and to updateDatas, and
   * callRecordSuccess changes it in place.
   */
  private List<CallRecordBean> callRecordList = new ArrayList<>();
  private Random random = new Random();

  /**
   * 加载布局
   *
   * @return layout id
   */
  @Override
  protected int getLayout() {
    // Colors the status bar here, as a side effect of supplying the layout id.
    StatusBarUtils.statusBarColor(this);
    return R.layout.activity_door_opent_record;
  }

  /**
   * dagger2 初始化注入目标
   *
   */
  @Override
  protected void initInject() {
    getActivityComponent().inject(this);
  }

  /**
   * 初始数据以及注册监听
   *
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  protected void initEventAndData() {
    // Views must be bound before initView registers listeners and sets text on them.
    ButterKnife.bind(this);
    initView();
  }




  private void initView() {

    leftBtn.setOnClickListener(this);
    timeIntervalTv.setOnClickListener(this);
    noData.setOnClickListener(this);
    titleName.setText("呼叫记录");

    // The default range runs from January 1 of the current year to today, both in yyyy-MM-dd form.
    mStartTime = DateUtils.getCurrentYear() + "-" + "01-01";
    mEendTime = DateUtils.getCurrentDate("yyyy-MM-dd");
    // The label is set before initRefreshLayout adds its text watcher, so this first setText does
    // not fire a second request.
    timeIntervalTv.setText(mStartTime + "至" + mEendTime);
    callRecordAdapter = new CallRecordAdapter(R.layout.item_call_record, this, callRecordList);
    arrearsLv.setAdapter(callRecordAdapter);
    arrearsLv.setLayoutManager(new LinearLayoutManager(this));
    arrearsLv.setAdapter(callRecordAdapter);


    // Requests the first page here. Later pages come only from load-more, the no-data image or a
    // range change.
    requestCallRecord(pageIndex);
    initRefreshLayout();

  }

  private void initRefreshLayout() {
    if (refreshLayout != null) {

      refreshLayout.setEnableRefresh(true);
      refreshLayout.setEnableLoadMore(true);
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
          // After a 1000 ms delay the page resets to 1, so callRecordSuccess clears the list
          // before adding the reply.
          refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
              loadData();
              pageIndex = 1;

              requestCallRecord(pageIndex);

            }
          }, 1000);
        }
      });
      refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
          // Raised before the request so the reply is appended, and onError lowers it again on
          // failure. For example, load-more from page 2 asks for page 3.
          pageIndex++;
          requestCallRecord(pageIndex);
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
        // Any non-empty label triggers a request at the current pageIndex. The date-pick callback
        // sets pageIndex to 1 before it updates the text, so this request fetches page 1 and
        // replaces the list.
        if (!Utils.isEmpty(s.toString())) {
          requestCallRecord(pageIndex);
        }
      }
    });
  }


  /**
   * Builds a list of 3 to 12 null entries: nextInt(10) yields 0 to 9, and 3 is added.
   */
  private Collection<Void> loadData() {
    final int num = 3 + random.nextInt(10);
    final List<Void> list = new ArrayList<>(num);
    for (int i = 0; i < num; i++) {
      list.add(null);
    }
    return list;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);


  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_btn:
        finish();
        break;
      case R.id.no_data:
        // Over listed rows the image follows a failed later page, which is the one after pageIndex.
        requestCallRecord(callRecordList.isEmpty() ? pageIndex : ++pageIndex);
        break;
      case R.id.time_interval_tv:
        showCustomTimePicker();
        break;
    }
  }


  /**
   * Opens a two-date picker seeded with today's date and the current range. Choosing dates stores
   * them, resets the page and rewrites the label, which starts the request through the text
   * watcher.
   */
  public void showCustomTimePicker() {
    String format = "yyyy-MM-dd";
    String currentDate = TimeUtil.getCurData();
    mDoubleTimeSelectDialog = null;
    if (mDoubleTimeSelectDialog == null) {
      mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(this, false, true, format, currentDate, mStartTime, mEendTime);
      mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
        @Override
        public void onSelectFinished(String startTime, String endTime) {
          mStartTime = startTime;
          mEendTime = endTime;
          pageIndex = 1;
          timeIntervalTv.setText(mStartTime + "至" + mEendTime);
        }
      });
      mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          // Clearing the reference on dismiss means the next call builds a fresh dialog.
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
   * Sends one page request for the current range. The page is sent as given, while
   * callRecordSuccess and onError choose between replace and append from pageIndex, so every
   * caller sets pageIndex to the same page first.
   */
  private void requestCallRecord(int page) {
    DialogMaker.showProgressDialog(this, getString(R.string.loading));
    HashMap<String, Object> mParams = new HashMap<>();
    mParams.put("userCode", UserInfoUtil.getUserInfo().getCode());
    // Both bounds are parsed with the same yyyy-MM-dd pattern that was used to build the strings.
    mParams.put("startTimestamp", TimeUtil.String2Date(mStartTime, "yyyy-MM-dd"));
    mParams.put("endTimestamp", TimeUtil.String2Date(mEendTime, "yyyy-MM-dd"));
    mParams.put("pageIndex", page);

    mParams.put("terminal", "Android");
    mParams.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
    mParams.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
    mPresenter.requestCompleteUrl("https://help.service.example/", "owner/record/call/v2", mParams);
  }

  @Override
  public void onSuccess(HttpResponseBean t, String relativeUrl) {
    // Finishes both indicators, whichever one started the request.
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();

    // A reply without data returns here, leaving the list and the no-data image as they were.
    if (t.getData() == null) {
      return;
    }
    // relativeUrl has to match the path passed to requestCompleteUrl in requestCallRecord. Other
    // paths are ignored.
    switch (relativeUrl) {


      case "owner/record/call/v2":
        callRecordSuccess(t);
        break;

    }


  }


  /**
   * 呼叫记录
   */
  private void callRecordSuccess(HttpResponseBean t) {

    // Only page 1 replaces the rows; later pages append. Example: page 1 with 10 records gives 10
    // rows, and page 2 with 5 more gives 15.
    if (pageIndex == 1) {
      if (callRecordList != null)
        callRecordList.clear();
    }
    List<CallRecordBean> callRecords = FastJsonUtils.getListBean(t.getData(), CallRecordBean.class);
    if (callRecords != null && callRecords.size() > 0) {
      callRecordList.addAll(callRecords);
    }
    // The no-data image shows when the combined list is empty, for example when page 1 returns no
    // records.
    if (callRecordList != null && callRecordList.size() > 0) {
      callRecordAdapter.updateDatas(callRecordList);
      noData.setVisibility(View.INVISIBLE);
    } else {
      noData.setVisibility(View.VISIBLE);

    }
  }

  @Override
  public void onError(String msg, String relativeUrl) {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    // The no-data image shows on any error. Only on page 1 is the list also emptied; on later
    // pages the loaded rows stay, the message is shown as a toast and the page steps back, so
    // the next load-more asks for it again.
    noData.setVisibility(View.VISIBLE);
    if (pageIndex == 1) {
      callRecordList.clear();
      callRecordAdapter.notifyDataSetChanged();
      noData.setVisibility(View.VISIBLE);
    } else {
      pageIndex--;
      Utils.makeEventToast(this, msg, false);
    }

  }

  @Override
  public void onBackPressed() {
    // Finishes the screen directly instead of using the default back handling.
    finish();
  }
}
