/*
 * Lets the user pick which of their bound rooms becomes the default one. On start the header shows
 * the saved default room, then getBingRoom asks the presenter for the user's room relations. The
 * success handler keeps rooms whose auth state is 1, 2 or 4 in sureBingRoomList, builds the
 * adapter over that list, and shows a search bar when more than ten remain. Typing filters that
 * list by estate name, pull-to-refresh sends the request again, and tapping a row stores that room
 * as the default and closes the page.
 */
package com.tech.zkai.ui;

import android.annotation.SuppressLint;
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
import com.tech.zkai.adapter.BingRoomAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.utils.ViewUtils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 场景功能：该页面是头部绑定房间的选择切换页面
 */
public class BingRoomChangeActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.lineTitle)
    TextView lineTitle;
    @BindView(R.id.no_data)
    ImageView noData;
    @BindView(R.id.tip_select_tv)
    TextView tipSelectTv;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.clean_btn)
    ImageView cleanBtn;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.head_rl)
    RelativeLayout headRl;
    @BindView(R.id.building_listView)
    RecyclerView buildingListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BingRoomAdapter bingRoomAdapter;
    private String bingRoomMode = "";
    /**
     * Only loadData draws from this, to size the list that decides how a refresh ends.
     */
    private Random random = new Random();
    /**
     * Filled only in getBingRoomSussess, which also creates the adapter over it; filterData reads
     * it and hands it to the adapter unchanged when the filter is empty.
     */
    List<BingRoom> sureBingRoomList = new ArrayList<>();//存储从服务器获取的房间信息

    @Override
    protected int getLayout() {
        // Colours the status bar as a side effect before the layout id is returned.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_bing_room_change;
    }


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void initEventAndData() {
        // Binding has to come before initView, because initView reads and changes the bound views
        // straight away.
        ButterKnife.bind(this);
        //初始化控件
        initView();
        //初始化刷新、搜索控件
        initRefreshLayout();
    }

    /**
     * 当前页面控件初始化操作
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        // The loading dialog goes up before the room request is sent from the end of this method.
        DialogMaker.showProgressDialog(BingRoomChangeActivity.this, getString(R.string.loading));
        buildingListView.setVisibility(View.VISIBLE);
        cleanBtn.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.GONE);
        titleName.setText("切换房间");
        // The header shows the saved default as estate>building>unit>room, for example "A>B>C>D",
        // or a prompt when nothing is saved.
        BingRoom room = BingRoomInfoUtil.getDefaultBingRoom();
        if (room != null) {
            tipSelectTv.setText(room.getHousesName() + ">" + room.getBuildingName() + ">" + room.getUnitName() + ">" + room.getRoomName());
        } else {
            tipSelectTv.setText("选择所要切换的房号");
        }
        searchRl.setVisibility(View.GONE);
        leftBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);
        ViewUtils.setEditTextHintSize(searchEt, "请输入小区名称", 15);
        //获取绑定房间信息
        getBingRoom();
    }

    /**
     * 刷新中心控件初始化操作
     */
    private void initRefreshLayout() {
        // Only the refresh setup is guarded; the search listener below is attached either way.
        if (refreshLayout != null) {
            //内容不满一页时不启用加载更多
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    // A pull waits 1000 ms and then sends the room request again; onSuccess and
                    // onError also call finishRefresh when the reply comes back.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // loadData returns 3 to 12 null entries, so the branch below is picked
                            // at random: a size of 5 calls finishLoadMoreWithNoMoreData, and a
                            // size from 9 to 12 calls finishRefresh.
                            Collection<Void> newDatas = loadData();
                            getBingRoom();
                            if (newDatas.size() < 9) {
                                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });
        }
        //搜索框变化监听:用于搜索输入
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including when the clean button sets the text to "".
                filterData(s.toString());
            }
        });
    }

    /***
     * 数据过滤：该方法主要用于更新数据
     */
    private void filterData(String filterStr) {
        // Before the first successful load the list is empty, so this return keeps the method from
        // reaching bingRoomAdapter, which is still null then.
        if (sureBingRoomList == null || sureBingRoomList.size() <= 0) {
            return;
        }
        List<BingRoom> tempDatas = new ArrayList<>();
        //空白过滤
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter shows the full kept list again and hides the clean button.
            tempDatas = sureBingRoomList;
            cleanBtn.setVisibility(View.INVISIBLE);
        } else {
            cleanBtn.setVisibility(View.VISIBLE);
            tempDatas.clear();
            for (BingRoom data : sureBingRoomList) {
                String name = data.getHousesName();
                // A room matches when its estate name contains the typed text either as typed or
                // in upper case; for example "ab" matches a name containing "ab" or "AB".
                if (name.indexOf(filterStr) != -1 || name.indexOf(filterStr.toUpperCase()) != -1) {
                    tempDatas.add(data);
                }
            }
        }
        //更新RecyclerView
        bingRoomAdapter.updateDatas(tempDatas);
    }

    private Collection<Void> loadData() {
        // nextInt(10) gives 0 to 9, so the size is 3 to 12.
        int newDataSize = random.nextInt(10) + 3;
        List<Void> newDatas = new ArrayList<>(newDataSize);
        for (int i = 0; i < newDataSize; i++) {
            newDatas.add(null);
        }
        return newDatas;
    }

    @Override
    public void onClick(View view) {
        // Only the back button and the clean button are registered here; other ids do nothing.
        switch (view.getId()) {
            case R.id.left_btn: {
                finish();
                break;
            }
            case R.id.clean_btn: {
                // Clearing the text fires afterTextChanged, so filterData("") restores the full
                // list.
                searchEt.setText("");
                break;
            }
        }
    }

    /**
     * 获取绑定的房间信息
     */
    private void getBingRoom() {
        HashMap<String, Object> map = new HashMap<>();
        // With no user info the method returns without a request, so neither onSuccess nor onError
        // runs.
        if (UserInfoUtil.getUserInfo() == null) {
            return;
        }
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The relative path sent here is the same url string that onSuccess switches on.
        mPresenter.requestCompleteUrl("https://service.example/", "android/room/relation/v2", map);
    }

    @Override
    public void onSuccess(HttpResponseBean data, String url) {
        // The refresh state ends on every successful reply, whatever its url.
        refreshLayout.finishRefresh();
        switch (url) {
            case "android/room/relation/v2"://获取绑定房间的信息
                getBingRoomSussess(data);
                break;
        }
    }

    /**
     * 获取绑定私有房间信息成功
     */
    private void getBingRoomSussess(HttpResponseBean data) {
        // A reply brings back the list and header that an earlier failure hid.
        buildingListView.setVisibility(View.VISIBLE);
        headRl.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        // The reply data is turned back into JSON and reparsed so its "userRooms" field can be
        // read as a list of BingRoom.
        List<BingRoom> allRoomList = FastJsonUtils.getListBean(JSONObject.parseObject(JSONObject.toJSONString(data.getData())).get("userRooms"), BingRoom.class);
        // Only a non-empty reply clears and refills the kept list; an empty or missing room list
        // leaves the earlier contents as they were.
        if (allRoomList != null && allRoomList.size() > 0) {
            sureBingRoomList.clear();
            //先本地保存
            BingRoomInfoUtil.putAllBingRoom(JSONObject.toJSONString(data.getData()));
            //只保留认证状态为1、2、4的房间
            for (BingRoom bingRoom : allRoomList) {
                // Rooms with any other auth state are dropped from the list shown here.
                if (bingRoom.getAuthState() == 1 || bingRoom.getAuthState() == 2 || bingRoom.getAuthState() == 4) {
                    sureBingRoomList.add(bingRoom);
                }
            }
        }
        // The search bar appears only above ten kept rooms; for example 11 shows it and 10 hides
        // it.
        if (sureBingRoomList != null && sureBingRoomList.size() > 10) {
            searchRl.setVisibility(View.VISIBLE);
        } else {
            searchRl.setVisibility(View.GONE);
        }
        // The empty branch covers a reply with no rooms at all, where no dialog is shown and the
        // header keeps its text.
        if ((sureBingRoomList == null || sureBingRoomList.size() == 0) && (allRoomList == null || allRoomList.size() <= 0)) {
        } else {
            if (sureBingRoomList == null || sureBingRoomList.size() == 0) {
                // Rooms came back but none passed the auth-state filter, so a dialog is shown and
                // the header shows the first returned room with a pending prefix.
                DialogFactory.newDialogIos(BingRoomChangeActivity.this, "房间审核中，\n审核需要1-2个工作日！", false);
                BingRoom bingRoom = allRoomList.get(0);
                tipSelectTv.setText("审核中：" + bingRoom.getHousesName() + ">" + bingRoom.getBuildingName() + ">" + bingRoom.getUnitName() + ">" + bingRoom.getRoomName());
            } else {
                // The kept room whose roomId equals the saved default's roomId is flagged as
                // default so the adapter can mark it.
                BingRoom room = BingRoomInfoUtil.getDefaultBingRoom();
                for (BingRoom bingRoom : sureBingRoomList) {
                    if (room != null && room.getRoomId().equals(bingRoom.getRoomId())) {
                        bingRoom.setDefaultRoom(true);
                    }
                }
            }
        }
        // A new adapter is built on every success, so a refresh replaces the previous one along
        // with its click listener.
        bingRoomAdapter = new BingRoomAdapter(R.layout.item_bing_room, BingRoomChangeActivity.this, sureBingRoomList);
        buildingListView.setLayoutManager(new LinearLayoutManager(this));
        buildingListView.setAdapter(bingRoomAdapter);
        bingRoomAdapter.notifyDataSetChanged();
        bingRoomAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(View view, int position) {
                // Reads the adapter's current data, so position refers to the filtered list when a
                // search is active.
                List<BingRoom> bingRooms = bingRoomAdapter.getDatas();
                BingRoom bingRoom = bingRooms.get(position);
                // The tapped room is saved as the new default before the flags are updated.
                BingRoomInfoUtil.putDefaultBingRoom(bingRoom);
                // This loop and the next line leave exactly one room flagged as default.
                for (int index = 0; index < bingRooms.size(); index++) {
                    if (position != index) {
                        bingRooms.get(index).setDefaultRoom(false);
                    }
                }
                bingRooms.get(position).setDefaultRoom(true);
                bingRoomAdapter.updateDatas(bingRooms);
                tipSelectTv.setText(bingRoom.getHousesName() + ">" + bingRoom.getBuildingName() + ">" + bingRoom.getUnitName() + ">" + bingRoom.getRoomName());
                // The page closes right after the choice is saved.
                finish();
            }
        });
    }

    @Override
    public void onError(String message, String url) {
        // A failed request hides the list and header and shows the no-data image until a load
        // succeeds.
        buildingListView.setVisibility(View.GONE);
        headRl.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        // Ends the refresh state, as onSuccess does, so a failed pull does not keep spinning.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
