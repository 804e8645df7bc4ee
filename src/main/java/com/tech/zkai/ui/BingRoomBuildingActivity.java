/*
 * Shows a list of building names for one housing estate, lets the user search it, and opens the
 * unit screen for the chosen building. On start the estate name and mode are read from the
 * launching intent and one request is posted through the presenter. On success, the names in the
 * reply are copied into bingRoomBeanList, and a new adapter is built over it. The search box's
 * text watcher and the pull-to-refresh handler both work from that shared list. Choosing a row
 * forwards the estate, the mode and the building to BingRoomUnitActivity, then closes this screen.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.tech.zkai.adapter.BingRoomBuildingAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.BingRoomBean;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.utils.ViewUtils;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class BingRoomBuildingActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.no_data)
    ImageView noData;
    @BindView(R.id.tip_select_tv)
    TextView tipSelectTv;
    @BindView(R.id.head_rl)
    RelativeLayout headRl;
    @BindView(R.id.building_listView)
    RecyclerView buildingListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.lineTitle)
    TextView lineTitle;
    @BindView(R.id.clean_btn)
    ImageView cleanBtn;

    /**
     * Created anew on each successful load; null until the first non-empty reply, so code that
     * touches it runs only once bingRoomBeanList has entries.
     */
    private BingRoomBuildingAdapter buildingAdapter;
    /**
     * Full, unfiltered list of the last reply; filterData reads it, and only queryBuildingSussess
     * replaces its contents.
     */
    private List<BingRoomBean> bingRoomBeanList = new ArrayList<>();

    /**
     * Sent as the request's housesName and shown as the start of the breadcrumb in tipSelectTv.
     */
    String housesName = "";//小区名称
    /**
     * Not read here beyond being passed on to the unit screen under the same "Mode" key.
     */
    String bingRoomMode = "";


    @Override
    protected int getLayout() {
        // Colours the status bar as a side effect, before the layout id is returned.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_bing_room_building;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Views must be bound before initView, which sets their visibility and text straight away.
        ButterKnife.bind(this);
        initView();
        initRefreshLayout();

    }

    private void initView() {
        // Both extras may be null if the caller did not supply them; housesName then goes into the
        // request and the breadcrumb as null.
        housesName = getIntent().getStringExtra("houses");
        bingRoomMode = getIntent().getStringExtra("Mode");
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        buildingListView.setVisibility(View.VISIBLE);
        cleanBtn.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.GONE);
        titleName.setText("选择楼栋");
        tipSelectTv.setText(housesName);
        leftBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);
        bingRoomMode = getIntent().getStringExtra("Mode");
        ViewUtils.setEditTextHintSize(searchEt, "请输入楼栋名称", 15);
        // The list is empty until this request answers, so the search and click handlers have
        // nothing to act on before then.
        queryBuilding();

    }

    private void initRefreshLayout() {
        //下拉刷新
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    // Waits one second, then posts a new request; the spinner is stopped in
                    // onSuccess or onError when that request ends.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // loadData returns between 3 and 12 null entries at random; only its
                            // size is used, to choose how the refresh is closed.
                            final Collection<Void> data = loadData();
                            queryBuilding();

                            // For example, a size of 5 calls finishLoadMoreWithNoMoreData, while a
                            // size of 11 calls finishRefresh.
                            if (data.size() < 9) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }

                        }
                    }, 1000);
                }
            });
        }

        //监听输入框
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the empty text set by the clean button, which
                // brings back the full list.
                filterData(s.toString());
            }
        });
    }

    /**
     * Does nothing until bingRoomBeanList has entries. An empty filter shows the whole list and
     * hides the clean button; any other text shows only the matching names.
     */
    private void filterData(String filterStr) {
        if (bingRoomBeanList != null && bingRoomBeanList.size() > 0) {
            List<BingRoomBean> filterDateList = new ArrayList<>();
            if (TextUtils.isEmpty(filterStr)) {
                filterDateList = bingRoomBeanList;
                cleanBtn.setVisibility(View.INVISIBLE);
            } else {
                cleanBtn.setVisibility(View.VISIBLE);
                filterDateList.clear();
                for (BingRoomBean houseChooseBean : bingRoomBeanList) {
                    String buildingName = houseChooseBean.getName();
                    //比较楼栋名称
                    if (buildingName.indexOf(filterStr) != -1 || buildingName.indexOf(filterStr.toUpperCase()) != -1) {
                        filterDateList.add(houseChooseBean);
                    }
                }
            }
            // When the filter is empty, the adapter is given the shared list itself, not a copy.
            buildingAdapter.updateDatas(filterDateList);
        }
    }


    private Random random = new Random();

    private Collection<Void> loadData() {
        // Yields a count from 3 to 12, since nextInt(10) returns 0 to 9.
        int count = random.nextInt(10) + 3;
        List<Void> currentData = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            currentData.add(null);
        }
        return currentData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.clean_btn:
                // Clearing the text starts the watcher, which calls filterData with "" and
                // restores the full list.
                searchEt.setText("");
                break;
        }

    }

    /**
     * Needs a logged-in user; with no user info, no request is sent and the progress dialog shown
     * above stays open.
     */
    private void queryBuilding() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        HashMap<String, Object> mapParams = new HashMap<>();
        if (UserInfoUtil.getUserInfo() == null) {
            return;
        }
        mapParams.put("userCode", UserInfoUtil.getUserInfo().getCode());
        mapParams.put("housesName", housesName);
        mapParams.put("terminal", "Android");
        mapParams.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        mapParams.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The path given here must match the case label in onSuccess, or the reply is ignored.
        mPresenter.requestCompleteUrl("https://api.example/", "android/estate/building/get/v2", mapParams);
    }


    @Override
    public void onSuccess(HttpResponseBean response, String requestUrl) {
        // Stops the refresh spinner before the path is checked, so a reply on any path ends a
        // pull-to-refresh.
        refreshLayout.finishRefresh();
        switch (requestUrl) {
            case "android/estate/building/get/v2":
                queryBuildingSussess(response);
                break;
        }


    }

    /**
     * Reads data.buildingNames as a list of strings; each name becomes one BingRoomBean.
     * Re-serialising response.getData() turns whatever object it holds into a JSONObject, and
     * null data into null. Null data or a missing or empty list shows the no-data image instead.
     */
    private void queryBuildingSussess(HttpResponseBean response) {
        JSONObject jsObj = JSONObject.parseObject(JSONObject.toJSONString(response.getData()));
        Object buildingNames = jsObj == null ? null : jsObj.get("buildingNames");
        List<String> buildingList = FastJsonUtils.getListBean(buildingNames, String.class);
        if (buildingList != null && buildingList.size() > 0) {
            headRl.setVisibility(View.VISIBLE);
            buildingListView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            bingRoomBeanList.clear();
            for (String building : buildingList) {
                BingRoomBean bean = new BingRoomBean();
                bean.setName(building);
                bingRoomBeanList.add(bean);
            }
            // The search bar is shown only for more than ten buildings: 11 names show it, 10 or
            // fewer hide it.
            if (bingRoomBeanList.size() > 10) {
                searchRl.setVisibility(View.VISIBLE);
            } else {
                searchRl.setVisibility(View.GONE);
            }
            buildingAdapter = new BingRoomBuildingAdapter(R.layout.item_bing_room, this, bingRoomBeanList);
            buildingListView.setLayoutManager(new LinearLayoutManager(this));
            buildingListView.setAdapter(buildingAdapter);
            buildingAdapter.notifyDataSetChanged();
            buildingAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position indexes the adapter's current data, which may be a filtered list,
                    // not bingRoomBeanList.
                    List<BingRoomBean> updates = buildingAdapter.getDatas();
                    BingRoomBean bean = updates.get(position);
                    // Unchecks every other row, so at most one row in the shown data stays
                    // checked.
                    for (int i = 0; i < updates.size(); i++) {
                        if (position != i) {
                            updates.get(i).setChecked(false);
                        }
                    }
                    updates.get(position).setChecked(true);
                    buildingAdapter.updateDatas(updates);

                    // The breadcrumb reads "estate>building", for example "Garden>B2".
                    tipSelectTv.setText(housesName + ">" + bean.getName());

                    //跳入单元列表
                    Intent intent = new Intent(BingRoomBuildingActivity.this, BingRoomUnitActivity.class);
                    intent.putExtra("Mode", bingRoomMode);
                    intent.putExtra("houses", housesName);
                    intent.putExtra("building", bean.getName());
                    startActivity(intent);
                    // Closing this screen after starting the unit screen means going back from
                    // there skips the building list.
                    finish();

                }
            });

        } else {
            noData.setVisibility(View.VISIBLE);
            headRl.setVisibility(View.GONE);
            buildingListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error, String requestUrl) {
        // Any failure hides the list and its header and shows the no-data image; rows from a
        // previous load stay in bingRoomBeanList.
        buildingListView.setVisibility(View.GONE);
        headRl.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity once the base onCreate has run.
        ButterKnife.bind(this);
    }
}
