/*
 * Shows a list of housing estate names fetched from the server, lets the user narrow it with a
 * search box and a letter side bar, and passes the chosen name on to the building selection
 * screen. initView reads the incoming mode and calls queryHouses, whose reply arrives in onSuccess
 * and is turned by queryHousesSussess into ListItems sorted with PinyinComparator after each gets
 * its first pinyin letter. Those items live in the shared listItems field, which the adapter,
 * filterData and initSideBar all read. Pull-to-refresh repeats the same request after a one second
 * delay, and a failed request switches the page to its empty state.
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
import com.tech.zkai.adapter.BingRoomHousesAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.BingRoomBean;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.Pinyin;
import com.tech.zkai.utils.PinyinComparator;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.utils.ViewUtils;
import com.tech.zkai.widget.dialog.DialogMaker;
import com.tech.zkai.widget.sideBer.ListItem;
import com.tech.zkai.widget.sideBer.SideBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 提示：选择小区 选择房子的页面
 */
public class BingRoomHousesActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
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
    @BindView(R.id.sideBar)
    SideBar sideBar;
    /**
     * Lazily created holder returned by getActivity; initSideBar posts its side bar work through
     * whatever instance this returns.
     */
    private static BingRoomHousesActivity bingRoomHousesActivity = null;
    private BingRoomHousesAdapter buildingAdapter;
    /**
     * Value of the "Mode" intent extra, forwarded unchanged to BingRoomBuildingActivity when an
     * estate is picked.
     */
    private String bingRoomMode = "";
    /**
     * Master list of every estate, built by initTolistItems; the adapter is handed this same
     * instance, filterData searches it and initSideBar derives its letters from it.
     */
    private ArrayList<ListItem> listItems = new ArrayList<>();
    /**
     * Only used by loadData to pick a placeholder count.
     */
    private Random random = new Random();

    public static BingRoomHousesActivity getActivity() {
        if (bingRoomHousesActivity == null) {
            bingRoomHousesActivity = new BingRoomHousesActivity();
        }
        return bingRoomHousesActivity;
    }

    @Override
    protected int getLayout() {
        // Colours the status bar as a side effect before handing back the layout id.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_bing_room_houses;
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


    /**
     * 界面初始化
     */
    private void initView() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        buildingListView.setVisibility(View.VISIBLE);
        cleanBtn.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.GONE);
        titleName.setText("选择小区");
        tipSelectTv.setText("选择所在的小区");
        leftBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);
        // getStringExtra gives null when the caller passed no "Mode", and that null is then
        // forwarded as is.
        bingRoomMode = getIntent().getStringExtra("Mode");
        ViewUtils.setEditTextHintSize(searchEt, "请输入小区名称", 15);
        queryHouses();
    }

    /**
     * 下拉listview
     */
    private void initRefreshLayout() {
        if (null != refreshLayout) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    // Waits one second before reloading; how the refresh ends is decided by
                    // loadData's placeholder count, not by the server reply.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<Void> datas = loadData();
                            //加载数据
                            queryHouses();
                            // loadData returns 3 to 12 entries, so a count of 5 ends with "no more
                            // data" while 9 ends as a normal refresh.
                            if (datas.size() < 9) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });
        }
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //实时搜索
                filterData(s.toString());
            }
        });
    }

    private void filterData(String filterString) {
        // Before the first successful load listItems is empty and buildingAdapter has not been
        // created, so the method stops here.
        if (listItems == null || listItems.size() <= 0) {
            return;
        }
        List<ListItem> filterList = new ArrayList<>();
        if (TextUtils.isEmpty(filterString)) {
            // An empty query hands the master list itself to the adapter, not a copy.
            filterList = listItems;
            cleanBtn.setVisibility(View.INVISIBLE);
        } else {
            cleanBtn.setVisibility(View.VISIBLE);
            filterList.clear();
            for (ListItem item : listItems) {
                // Case-sensitive substring match on the query as typed or upper-cased: "ab"
                // matches captions containing "ab" or "AB" but not "Ab".
                if (item.getCaption().indexOf(filterString) != -1
                        || item.getCaption().indexOf(filterString.toUpperCase()) != -1) {
                    filterList.add(item);
                }
            }

        }
        // Side bar letters are rebuilt from the full listItems, not from filterList.
        initSideBar();
        buildingAdapter.updateDatas(filterList);
    }

    /**
     * 生成随机数量的占位数据
     */
    private Collection<Void> loadData() {
        // nextInt(10) yields 0 to 9, so the list holds 3 to 12 null entries.
        int size = random.nextInt(10) + 3;
        List<Void> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            data.add(null);
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn: //返回按钮
                finish();
                break;
            case R.id.clean_btn:
                searchEt.setText("");
                break;
        }
    }

    /**
     * 查询房产信息
     */
    private void queryHouses() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        HashMap<String, Object> map = new HashMap<>();
        // Every request carries the user's code plus the platform and app version fields.
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The relative path doubles as the key that onSuccess switches on to route the reply.
        mPresenter.requestCompleteUrl("https://help.example/", "android/estate/houses/get/v2", map);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String url) {
        // The refresh indicator is stopped for any successful reply before the path is checked.
        refreshLayout.finishRefresh();
        switch (url) {
            case "android/estate/houses/get/v2": //获取房产接口
                queryHousesSussess(bean);
                break;
        }
    }

    /**
     * 请求房产回调接口
     */
    private void queryHousesSussess(HttpResponseBean bean) {
        //转化结果
        JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(bean.getData()));
        // The data is serialised and reparsed to get a JSONObject, then "housesNames" is read as a
        // list of strings.
        List<String> housesNames = FastJsonUtils.getListBean(jsonObject.get("housesNames"), String.class);
        // A null or empty name list falls through to the empty state below.
        if (housesNames != null && housesNames.size() > 0) {
            headRl.setVisibility(View.VISIBLE);
            buildingListView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            ArrayList<BingRoomBean> mStringList = new ArrayList<>();
            for (String houseName : housesNames) {
                BingRoomBean houseBean = new BingRoomBean();
                houseBean.setName(houseName);
                mStringList.add(houseBean);
            }
            //如果存储的房产数量大于10个则开启搜索功能
            if (mStringList.size() > 10) {
                // Eleven names show the search box; exactly ten hide it.
                searchRl.setVisibility(View.VISIBLE);
            } else {
                searchRl.setVisibility(View.GONE);
            }
            // A new adapter and click listener are created on every successful load, including
            // each refresh, and the adapter receives the listItems instance.
            buildingAdapter = new BingRoomHousesAdapter(R.layout.item_bing_houses_room, this, initTolistItems(mStringList));
            buildingListView.setLayoutManager(new LinearLayoutManager(this));
            buildingListView.setAdapter(buildingAdapter);
            buildingAdapter.notifyDataSetChanged();
            buildingAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the adapter's current list, which is the filtered one while
                    // a search is active.
                    List<ListItem> datas = buildingAdapter.getDatas();

                    ListItem listItem = datas.get(position);

                    //首先更新选中的item
                    for (int i = 0; i < datas.size(); i++) {
                        if (position != i) {
                            datas.get(i).setChecked(false);
                        }
                    }
                    // Together with the loop above this leaves exactly one item checked.
                    datas.get(position).setChecked(true);
                    buildingAdapter.updateDatas(datas);
                    tipSelectTv.setText(listItem.getCaption());
                    //跳转界面
                    Intent intent = new Intent(BingRoomHousesActivity.this, BingRoomBuildingActivity.class);
                    intent.putExtra("Mode", bingRoomMode);
                    intent.putExtra("houses", listItem.getCaption());
                    startActivity(intent);
                    // Finishing drops this screen from the back stack, so back from the building
                    // screen skips it.
                    finish();
                }
            });

        } else {
            noData.setVisibility(View.VISIBLE);
            headRl.setVisibility(View.GONE);
            buildingListView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据首字母的拼音，进行比较排序
     */
    private ArrayList<BingRoomBean> initPinyinComparator(ArrayList<BingRoomBean> stringList) {
        //实例化pinyincomparator
        PinyinComparator pinyinComparator = new PinyinComparator();
        //对listview数据源进行转化
        for (BingRoomBean bean : stringList) {
            // The sort letter is the first character of the pinyin head chars, which therefore
            // must not be empty or substring throws.
            String pingYin = Pinyin.getPingYin(bean.getName());
            String pinYinHeadChar = Pinyin.getPinYinHeadChar(pingYin);
            //设置拼音
            bean.setSortLetters(pinYinHeadChar.substring(0, 1));
        }
        // Sorts in place, so the caller's list is reordered and returned as the same object.
        Collections.sort(stringList, pinyinComparator);
        return stringList;
    }

    /**
     * 根据首字母生产索引条
     */
    private ArrayList<ListItem> initTolistItems(ArrayList<BingRoomBean> stringList) {
        ArrayList<BingRoomBean> mStringList = initPinyinComparator(stringList);
        // Clearing and refilling keeps one list instance shared by the adapter, filterData and
        // initSideBar.
        listItems.clear();
        for (BingRoomBean bean : mStringList) {
            ListItem listitem = new ListItem();
            // Every text field of the item is set to the estate name; only alpha is computed.
            listitem.setId(bean.getName());
            listitem.setCaption(bean.getName());
            listitem.setNcaption(bean.getName());
            listitem.setNcaption2(bean.getName());
            listitem.setStatus(bean.getName());
            listitem.setTempInfo(bean.getName());
            listitem.setMobile(bean.getName());
            // Recomputes the same letter that initPinyinComparator stored as the sort letter.
            String pingYin = Pinyin.getPingYin(bean.getName());
            String pinYinHeadChar = Pinyin.getPinYinHeadChar(pingYin);
            //设置拼音
            listitem.setAlpha(pinYinHeadChar.substring(0, 1));
            //添加
            listItems.add(listitem);
        }
         initSideBar();
        return listItems;
    }


    /**
     * 初始化索引条
     */
    private void initSideBar() {
        // Collects distinct first letters in order of first appearance, so alphas A, A, B, A give
        // [A, B].
        List<String> sectionsList = new ArrayList<>();
        for (ListItem item : listItems) {
            String key = item.getAlpha().substring(0, 1);
            Boolean isRepeat = false;
            for (String string : sectionsList) {
                if (string.equals(key)) {
                    isRepeat = true;
                }
            }
            if (!isRepeat) {
                sectionsList.add(key);
            }
        }
        sideBar.init(sectionsList);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sideBar.setListView(buildingListView);
                // The side bar is made visible only above ten items, so 11 estates show it.
                if(listItems.size() > 10){
                    sideBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onError(String error, String url) {
        // Any failed request swaps the list and header for the no-data image.
        buildingListView.setVisibility(View.GONE);
        headRl.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
