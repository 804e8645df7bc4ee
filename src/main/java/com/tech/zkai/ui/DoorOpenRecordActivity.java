/*
 * Shows a paged list of door-open records for the logged-in user within a chosen date range,
 * defaulting to the first day of the current year through today. Setup requests page 1 through the
 * presenter and wires pull-to-refresh, load-more, the empty-state image and the date-range picker
 * to request again. Replies come back through onSuccess or onError, which are matched by request
 * path. The pageIndex field is the shared state: page 1 replaces the rows in openRecordList and
 * later pages append to them. The range text view also acts as a trigger, because changing its
 * text sends the request through its TextWatcher.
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
import com.tech.zkai.adapter.OpenRecordAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.OpenRecordBean;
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
 * 开门记录
 */
public class DoorOpenRecordActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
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

    /**
     * Shows openRecordList, which is the same list instance, so rows are changed in place and then
     * notified rather than by swapping in a new list.
     */
    private OpenRecordAdapter openRecordAdapter;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    /**
     * Range bounds are kept as yyyy-MM-dd strings and converted to timestamps each time a request
     * is built.
     */
    String mStartTime = "";
    String mEendTime = "";
    @BindView(R.id.time_interval_tv)
    TextView timeIntervalTv;
    @BindView(R.id.no_data)
    ImageView noData;

    /**
     * One-based page of the latest request. openRecordSussess reads it to choose between replace
     * and append, and onError reads it to choose between clearing the list and stepping back.
     */
    private int pageIndex = 1;
    /**
     * Never reassigned, because the adapter keeps this reference.
     */
    private List<OpenRecordBean> openRecordList = new ArrayList<>();

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_door_opent_record;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftBtn.setOnClickListener(this);
        timeIntervalTv.setOnClickListener(this);
        noData.setOnClickListener(this);
        titleName.setText("开门记录");
        mStartTime = DateUtils.getCurrentYear() + "-01-01";
        mEendTime = DateUtils.getCurrentDate("yyyy-MM-dd");
        // This text is set before initRefreshLayout attaches the TextWatcher, so it does not fire
        // a request. The first page is requested explicitly below instead.
        timeIntervalTv.setText(mStartTime + "至" + mEendTime);
        openRecordAdapter = new OpenRecordAdapter(R.layout.item_open_record, this, openRecordList);
        arrearsLv.setAdapter(openRecordAdapter);
        arrearsLv.setLayoutManager(new LinearLayoutManager(this));
        arrearsLv.setAdapter(openRecordAdapter);
        requstopenRecord(pageIndex);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final @NonNull RefreshLayout layout) {
                    // Waits 1000 ms before reloading. The refresh spinner stays up until onSuccess
                    // or onError finishes it.
                    layout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                            // Resetting to page 1 makes the reply replace the list instead of
                            // appending to it.
                            pageIndex = 1;
                            requstopenRecord(pageIndex);
                        }
                    }, 1000);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The page is incremented before the request, so the reply handler sees a page
                    // above 1 and appends.
                    pageIndex++;
                    requstopenRecord(pageIndex);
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
                // Any non-empty text change sends a request with the current pageIndex. The picker
                // sets this to 1 just before it changes the text.
                if (!Utils.isEmpty(s.toString())) {
                    requstopenRecord(pageIndex);
                }
            }
        });
    }

    private Random random = new Random();

    /**
     * Builds a list of between 3 and 12 null entries: nextInt(10) yields 0–9, plus 3.
     */
    private Collection<Void> loadData() {
        int size = random.nextInt(10) + 3;
        List<Void> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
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
            // Tapping the empty-state image retries the current page.
            case R.id.no_data:
                requstopenRecord(pageIndex);
                break;
        }
    }

    /**
     * Builds a new picker on each call, seeded with today's date and the current range. Confirming
     * a choice updates the fields and the range text, and the text change triggers the reload.
     */
    public void showCustomTimePicker() {
        String curDate = TimeUtil.getCurData();
        mDoubleTimeSelectDialog = null;
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(this, false, true,
                    "yyyy-MM-dd", curDate, mStartTime, mEendTime);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startTime, String endTime) {
                    mStartTime = startTime;
                    mEendTime = endTime;
                    // This must come before setText, because setText runs the TextWatcher
                    // synchronously and the watcher's request reads pageIndex. Otherwise the new
                    // range would be appended to the old rows.
                    pageIndex = 1;
                    timeIntervalTv.setText(mStartTime + "至" + endTime);
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Drops the reference once the dialog closes.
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
     * The parameter shadows the pageIndex field; only its value is sent. Both dates are parsed
     * with the yyyy-MM-dd pattern they are stored in.
     */
    private void requstopenRecord(int pageIndex) {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        HashMap<String, Object> map = new HashMap();
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("startTimestamp", TimeUtil.String2Date(mStartTime, "yyyy-MM-dd"));
        map.put("endTimestamp", TimeUtil.String2Date(mEendTime, "yyyy-MM-dd"));
        map.put("pageIndex", pageIndex);
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The path passed here is the value onSuccess and onError receive as url and switch on.
        mPresenter.requestCompleteUrl("https://records.example/", "owner/record/open/v2", map);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String url) {
        // Both gestures are finished because a reply does not record whether it came from a
        // refresh, a load-more or a direct request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A reply with null data leaves the list and the empty-state image as they were.
        if (bean.getData() != null) {
            switch (url) {
                case "owner/record/open/v2":
                    openRecordSussess(bean);
                    break;
            }
        }
    }

    /**
     * 开门记录列表
     */
    private void openRecordSussess(HttpResponseBean bean) {
        // Page 1 means a refresh, a new range or the first load, so the old rows are dropped
        // before the new ones are added.
        if (pageIndex == 1) {
            if (openRecordList != null) openRecordList.clear();
        }
        List<OpenRecordBean> list = FastJsonUtils.getListBean(bean.getData(), OpenRecordBean.class);
        // An empty page adds nothing. Earlier pages stay visible, and only an entirely empty list
        // shows the empty-state image.
        if (list != null && list.size() > 0) {
            openRecordList.addAll(list);
        }
        if (openRecordList != null && openRecordList.size() > 0) {
            openRecordAdapter.notifyDataSetChanged();
            noData.setVisibility(View.INVISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error, String url) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed first page clears the list and shows the empty state; a failed later page keeps
        // loaded rows, shows the error and steps back, so the next load-more asks for it again.
        if (pageIndex == 1) {
            openRecordList.clear();
            openRecordAdapter.notifyDataSetChanged();
            noData.setVisibility(View.VISIBLE);
        } else {
            pageIndex--;
            Utils.makeEventToast(this, error, false);
        }
    }

    /**
     * Back closes the activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
