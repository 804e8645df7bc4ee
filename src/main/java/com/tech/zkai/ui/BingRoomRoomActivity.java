/*
 * Lets the user pick one room inside a houses, building and unit chosen earlier and passed in as
 * intent extras, then moves on to BingRoomCheckActivity. initView reads the extras and calls
 * queryRoom, whose reply reaches onSuccess, and queryRoomSussess turns it into bingRoomBeanList
 * and a new BingRoomRoomsAdapter. The search box filters that list by room name through
 * filterData, and pull-to-refresh requests it again after a delay. Tapping a room marks it as the
 * only checked one, forwards the mode, the joined path text and the room id, and closes this
 * screen.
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
import com.tech.zkai.adapter.BingRoomRoomsAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.Room;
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

/**
 * Serves as the click listener for the back and clear buttons and as the MVP view that receives
 * the room request's result.
 */
public class BingRoomRoomActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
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
    @BindView(R.id.head_rl)
    RelativeLayout headRl;
    @BindView(R.id.no_data)
    ImageView noData;
    @BindView(R.id.tip_select_tv)
    TextView tipSelectTv;
    @BindView(R.id.building_listView)
    RecyclerView buildingListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.clean_btn)
    ImageView cleanBtn;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    private BingRoomRoomsAdapter buildingAdapter;

    /**
     * Replaced by each room reply and can become null; it is non-empty only after queryRoomSussess
     * has also created buildingAdapter.
     */
    private List<Room> bingRoomBeanList = new ArrayList<>();

    /**
     * Selection context from the intent: the names label the breadcrumb, go into the room query
     * and prefix the info passed on, while bingRoomMode is only forwarded.
     */
    String housesName = "";
    String bingRoomMode = "";
    String buildingName = "";
    String unitName = "";
    private Random random = new Random();


    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_bing_room_building;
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

    private void initView() {
        // The extras use the keys houses, Mode, building and unit, and must be read before
        // queryRoom, which sends the three names.
        housesName = getIntent().getStringExtra("houses");
        bingRoomMode = getIntent().getStringExtra("Mode");
        buildingName = getIntent().getStringExtra("building");
        unitName = getIntent().getStringExtra("unit");
        DialogMaker.showProgressDialog(BingRoomRoomActivity.this, getString(R.string.loading));
        buildingListView.setVisibility(View.VISIBLE);
        cleanBtn.setVisibility(View.INVISIBLE);
        noData.setVisibility(View.GONE);
        titleName.setText("选择房间");
        // Breadcrumb of the form A>B>C before a room is chosen; selecting a room adds a fourth
        // segment.
        tipSelectTv.setText(housesName + ">" + buildingName + ">" + unitName);
        leftBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);

        bingRoomMode = getIntent().getStringExtra("Mode");

        ViewUtils.setEditTextHintSize(searchEt, "请输入房间名称", 15);
        queryRoom();
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // After 1000 ms the rooms are requested again; loadData's random size of 3 to
                    // 12 then chooses the closing call, so 4 gives no-more-data and 9 or more
                    // finishes the refresh.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<Void> data = loadData();

                            queryRoom();// 重新请求数据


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


        // Filtering runs after every edit, including the clear button's setText, which brings back
        // the full list.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 按输入的房间名称过滤列表
                filterData(editable.toString());
            }
        });
    }


    /**
     * Returns early until a non-empty room list exists, which also ensures that buildingAdapter
     * has been built.
     */
    private void filterData(String filterStr) {
        if (bingRoomBeanList == null || bingRoomBeanList.size() < 1) {
            return;
        }

        List<Room> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows the room list itself rather than a copy, and hides the clear
            // button.
            filterDateList = bingRoomBeanList;
            cleanBtn.setVisibility(View.INVISIBLE);
        } else {
            cleanBtn.setVisibility(View.VISIBLE);
            filterDateList.clear();
            for (Room room : bingRoomBeanList) {
                // A room matches when its name contains the query as typed or in upper case, so
                // the query a1 matches names containing a1 or A1.
                if (room.getRoomName().indexOf(filterStr) != -1 || room.getRoomName().indexOf(filterStr.toUpperCase()) != -1) {
                    filterDateList.add(room);
                }
            }
        }
        buildingAdapter.updateDatas(filterDateList);
    }

    /**
     * Returns only null entries; callers use its size, nextInt(10) + 3, which lies between 3 and
     * 12.
     */
    private Collection<Void> loadData() {
        int size = random.nextInt(10) + 3;//3-12
        List<Void> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            data.add(null);
        }
        return data;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_btn:
                // Clearing the text fires afterTextChanged, so filterData restores the full list.
                searchEt.setText("");
                break;
            case R.id.left_btn:
                finish();
                break;
        }
    }

    private void queryRoom() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));

        HashMap<String, Object> map = new HashMap<>();
        // Sends the user code plus the three names from the intent; onSuccess matches the reply by
        // the path passed below.
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("unitName", unitName);
        map.put("housesName", housesName);
        map.put("buildingName", buildingName);
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));

        mPresenter.requestCompleteUrl("https://api.example/", "android/estate/room/get/v2", map);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String url) {
        refreshLayout.finishRefresh();
        switch (url) {
            case "android/estate/room/get/v2":
                queryRoomSussess(bean);
                break;
        }
    }

    private void queryRoomSussess(HttpResponseBean bean) {
        // The data is serialized to JSON and parsed back so its rooms field can be read as a list
        // of Room.
        List<Room> bingRoomList = FastJsonUtils.getListBean(JSONObject.parseObject(JSONObject.toJSONString(bean.getData())).get("rooms"), Room.class);
        bingRoomBeanList = bingRoomList;
        if (bingRoomList != null && bingRoomList.size() > 0) {
            headRl.setVisibility(View.VISIBLE);
            buildingListView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            // The search bar appears only for more than 10 rooms: 11 rooms show it, 10 hide it.
            if (bingRoomList.size() > 10) {
                searchRl.setVisibility(View.VISIBLE);
            } else {
                searchRl.setVisibility(View.GONE);
            }
            // Every reply builds a new adapter, and the item listener below is attached to that
            // adapter, so a tap reads the adapter's current list.
            buildingAdapter = new BingRoomRoomsAdapter(R.layout.item_bing_room, this, bingRoomList);

            buildingListView.setLayoutManager(new LinearLayoutManager(this));
            buildingListView.setAdapter(buildingAdapter);
            buildingAdapter.notifyDataSetChanged();
            buildingAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped room becomes the only checked one and the rows are redrawn before
                    // the screen moves on.
                    List<Room> roomList = buildingAdapter.getDatas();
                    Room room = roomList.get(position);
                    for (int i = 0; i < roomList.size(); i++) {
                        if (position != i) {
                            roomList.get(i).setChecked(false);
                        }
                    }
                    roomList.get(position).setChecked(true);
                    buildingAdapter.updateDatas(roomList);
                    tipSelectTv.setText(housesName + ">" + buildingName + ">" + unitName + ">" + room.getRoomName());


                    // 进入下一步
                    String info = housesName + ">" + buildingName + ">" + unitName + ">" + room.getRoomName();

                    // The next screen receives the mode, the full path text and the room id;
                    // finishing here means going back from it skips this screen.
                    Intent intent = new Intent(BingRoomRoomActivity.this, BingRoomCheckActivity.class);
                    intent.putExtra("Mode", bingRoomMode);
                    intent.putExtra("info", info);
                    intent.putExtra("roomRid", room.getRoomId());
                    startActivity(intent);
                    BingRoomRoomActivity.this.finish();
                }
            });
        } else {
            // With a null or empty list the header and list are hidden and the empty image is
            // shown.
            noData.setVisibility(View.VISIBLE);
            headRl.setVisibility(View.GONE);
            buildingListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg, String url) {
        // Any failure hides the header and list, shows the empty image and closes the refresh
        // indicator.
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
