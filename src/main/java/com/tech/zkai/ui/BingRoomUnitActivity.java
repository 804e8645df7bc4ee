/*
 * Lists the units of one building so the user can pick one during room binding, then hands the
 * choice to BingRoomRoomActivity. initEventAndData calls initView, which reads the houses,
 * building and Mode extras, sets up the header and calls queryUnit; the presenter reports back
 * through onSuccess or onError. queryUnitSussess turns the returned unit names into BingRoomBean
 * items kept in bingRoomBeanList and shows them through a fresh BingRoomBuildingAdapter. Typing in
 * the search box filters that list in memory through filterData, pull-to-refresh issues queryUnit
 * again, and picking a unit starts the room screen with the mode and all three names, then
 * finishes this one.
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

public class BingRoomUnitActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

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

    /**
     * Full, unfiltered unit list from the latest successful load; filterData always filters from
     * this rather than from what the adapter shows.
     */
    private List<BingRoomBean> bingRoomBeanList = new ArrayList<>();

    String housesName = "";

    String bingRoomMode = "";

    String buildingName = "";

    @BindView(R.id.search_btn)
    ImageView searchBtn;

    @BindView(R.id.search_et)
    EditText searchEt;

    @BindView(R.id.search_rl)
    RelativeLayout searchRl;

    /**
     * Stays null until a load returns at least one unit, and is replaced by a new adapter on each
     * such load.
     */
    private BingRoomBuildingAdapter buildingAdapter;

    @BindView(R.id.lineTitle)
    TextView lineTitle;
    @BindView(R.id.clean_btn)
    ImageView cleanBtn;

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_bing_room_building;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        initView();
        initRefreshLayout();
    }

    private void initView(){
        // The houses and building extras feed both the header breadcrumb and the request in
        // queryUnit, so they must be set before queryUnit runs.
        housesName = getIntent().getStringExtra("houses");
        bingRoomMode = getIntent().getStringExtra("Mode");
        buildingName = getIntent().getStringExtra("building");
        DialogMaker.showProgressDialog(this, getString(R.string.loading));

        buildingListView.setVisibility(View.VISIBLE);
        // Hidden until the search box holds text; filterData switches it on and off as the text
        // changes.
        cleanBtn.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.GONE);

        titleName.setText("选择单元");
        tipSelectTv.setText(housesName + ">" + buildingName);
        leftBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);
        bingRoomMode = getIntent().getStringExtra("Mode");
        ViewUtils.setEditTextHintSize(searchEt, "请输入单元名称", 15);
        queryUnit();
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            // Load-more stays off while the list does not fill the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Runs on the refresh layout's view after a one-second delay, so the new
                    // request starts on the main thread.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<Void> data = loadData();
                            queryUnit();
                            if (data.size() < 9) {
                                refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                refreshlayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });
        }

        // Every text change re-filters the already loaded units; no request is sent while typing.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });
    }

    /**
     * Does nothing until a non-empty list has loaded. That also guards buildingAdapter, which
     * queryUnitSussess creates only for a non-empty list.
     */
    private void filterData(String strChar) {
        if (bingRoomBeanList == null || bingRoomBeanList.size() <= 0) {
            return;
        }
        List<BingRoomBean> filterList = new ArrayList<>();

        // An empty query shows the full list again and hides the clear button, for example after
        // cleanBtn empties the box.
        if (TextUtils.isEmpty(strChar)) {
            filterList = bingRoomBeanList;
            cleanBtn.setVisibility(View.INVISIBLE);
        } else {
            cleanBtn.setVisibility(View.VISIBLE);
            filterList.clear();
            for (BingRoomBean bean : bingRoomBeanList) {
                // Case-sensitive substring match against the text as typed or upper-cased: typing
                // "a" keeps names containing "a" or "A", while typing "A" keeps only names
                // containing "A", since its upper-case form is the same.
                if (bean.getName().indexOf(strChar) != -1 || bean.getName().indexOf(strChar.toUpperCase()) != -1) {
                    filterList.add(bean);
                }
            }
        }

        // Only the displayed list changes; bingRoomBeanList keeps every unit, so clearing the
        // query brings them all back.
        buildingAdapter.updateDatas(filterList);
    }

    private Random random = new Random();

    private Collection<Void> loadData() {
        int size = random.nextInt(10) + 3;
        List<Void> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            data.add(null);
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.clean_btn:
                // Emptying the text fires afterTextChanged, which calls filterData with "" and so
                // restores the full list and hides this button.
                searchEt.setText("");
                break;
        }
    }

    /**
     * 请求单元列表
     */
    private void queryUnit(){

        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        HashMap<String, Object> map = new HashMap<>();
        map.put("userCode", UserInfoUtil.getUserInfo()
                .getCode());
        map.put("housesName", housesName);
        map.put("buildingName", buildingName);
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));

        // The path passed here is the same string onSuccess matches as its tag, so a change to one
        // needs the same change to the other.
        mPresenter.requestCompleteUrl("https://api.host.example/", "android/estate/unit/get/v2", map);
    }
    @Override
    public void onSuccess(HttpResponseBean response, String tag) {
        // Called before the tag is checked, so the pull-to-refresh indicator stops whatever the
        // tag is.
        refreshLayout.finishRefresh();
        switch (tag) {
            case "android/estate/unit/get/v2":
                queryUnitSussess(response);
                break;
        }

    }

    /**
     * 请求单元数据回调
     */
    private void queryUnitSussess(HttpResponseBean response){
        // Serialising the data and parsing it back turns whatever object getData returns into a
        // JSONObject that can be read by key.
        JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(response.getData()));
        List<String> list = FastJsonUtils.getListBean(jsonObject.get("unitNames"), String.class);
        // A missing or empty unitNames list takes the else branch, which shows the no-data image
        // and hides the header and list.
        if (list != null && list.size() > 0) {
            headRl.setVisibility(View.VISIBLE);
            buildingListView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

            // Cleared first so a refresh replaces the previous units rather than appending to
            // them.
            bingRoomBeanList.clear();
            for (String unitName : list) {
                BingRoomBean bean = new BingRoomBean();
                bean.setName(unitName);
                bingRoomBeanList.add(bean);
            }
            // The search bar appears only for more than ten units: ten units hide it, eleven show
            // it.
            if (bingRoomBeanList.size() > 10) {
                searchRl.setVisibility(View.VISIBLE);
            } else {
                searchRl.setVisibility(View.GONE);
            }

            // A new adapter and click listener are built on each load, so buildingAdapter refers
            // to the adapter now attached to the list.
            buildingAdapter = new BingRoomBuildingAdapter(R.layout.item_bing_room, this, bingRoomBeanList);
            buildingListView.setLayoutManager(new LinearLayoutManager(this));
            buildingListView.setAdapter(buildingAdapter);
            buildingAdapter.notifyDataSetChanged();

            buildingAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the adapter's current list, which may be a filtered subset,
                    // so the unit is read from that list and not from bingRoomBeanList.
                    List<BingRoomBean> roomBeanList = buildingAdapter.getDatas();
                    BingRoomBean roomBean = roomBeanList.get(position);
                    // Keeps a single selection: every other item is unchecked before the clicked
                    // one is checked.
                    for (int i = 0;i<roomBeanList.size();i++){
                        if (position != i){
                            roomBeanList.get(i).setChecked(false);
                        }
                    }
                    roomBeanList.get(position).setChecked(true);
                    buildingAdapter.updateDatas(roomBeanList);

                    tipSelectTv.setText(housesName + ">" + buildingName + ">" +roomBean.getName());

                    // Carries the mode and all three chosen names forward so the room screen
                    // continues the same binding.
                    Intent roomIntent = new Intent(BingRoomUnitActivity.this, BingRoomRoomActivity.class);
                    roomIntent.putExtra("Mode", bingRoomMode);
                    roomIntent.putExtra("houses", housesName);
                    roomIntent.putExtra("building", buildingName);
                    roomIntent.putExtra("unit", roomBean.getName());
                    startActivity(roomIntent);
                    // Finishing removes this screen from the back stack, so leaving the room
                    // screen does not return to the unit list.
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
    public void onError(String msg, String url) {
        // On failure the list and header are hidden behind the no-data image, while
        // bingRoomBeanList keeps any earlier units.
        buildingListView.setVisibility(View.GONE);
        headRl.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }
}
