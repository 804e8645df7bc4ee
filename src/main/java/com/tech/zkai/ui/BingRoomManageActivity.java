/*
 * Shows the logged-in user's bound rooms in a pull-to-refresh list and lets the user unbind one or
 * go on to add another. Loading starts from initView, from pull-to-refresh or from a tap on the
 * empty-state image, and each of these calls getBingRoom. Its reply arrives in onSuccess or
 * onError, which tell the requests apart by their path. A successful list reply refills
 * sureBingRoomList, builds a new adapter and saves the raw data through BingRoomInfoUtil, while an
 * empty or failed reply clears that saved data. Unbinding goes through a confirm dialog and
 * delectBingRoom, and a successful unbind triggers another getBingRoom so the list reloads.
 */
package com.tech.zkai.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.tech.zkai.adapter.BingRoomManageAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.NetworkUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for the back button, the add button and the empty image, as the
 * adapter's item listener for the unbind button, and as the MVP view that receives request
 * results.
 */
public class BingRoomManageActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BingRoomManageAdapter.OnItemClickListener, BaseMvpContract.View {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.lineTitle)
    TextView lineTitle;
    @BindView(R.id.building_listView)
    RecyclerView buildingListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    ImageView noData;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    private BingRoomManageAdapter bingRoomManageAdapter;

    /**
     * Used only by loadData to pick a random list size.
     */
    private Random random = new Random();
    /**
     * Backing list handed to every new adapter; each list reply clears and refills it in place,
     * and it is never reassigned.
     */
    List<BingRoom> sureBingRoomList = new ArrayList<>();// 已绑定的房间

    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_bing_room_manage;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Views must be bound before initView and initRefreshLayout run, because both dereference
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // After a 1000 ms delay the room list is requested again; onSuccess and
                    // onError also call finishRefresh when a reply arrives.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Collection<Void> data = loadData();

                            getBingRoom();// 重新请求数据


                            // loadData yields 3 to 12 items, so a size of 5 takes the no-more-data
                            // branch, while 9 or more closes the refresh instead.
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
    }

    /**
     * Builds a list of null entries that callers use only for its size: nextInt(10) gives 0 to 9,
     * plus 3 makes 3 to 12.
     */
    private Collection<Void> loadData() {
        int size = random.nextInt(10) + 3;//3-12
        List<Void> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            data.add(null);
        }
        return data;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        buildingListView.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        titleName.setText("我的房间");
        leftBtn.setOnClickListener(this);
        noData.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("  添加");
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bing_room_add), null, null, null);
        // Without a network no request is made; the empty-state image is shown instead, and
        // tapping it retries through onClick.
        if (NetworkUtils.isNetworkAvailable()) {
            DialogMaker.showProgressDialog(BingRoomManageActivity.this, getString(R.string.loading));
            getBingRoom();
        } else {
            Utils.makeEventToast(this, "请检查网络是否连接！", false);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.no_data:
                DialogMaker.showProgressDialog(BingRoomManageActivity.this, getString(R.string.loading));
                getBingRoom();
                break;
            case R.id.right_btn:

                // Adding a room needs a user, so with none the login screen opens with request
                // code 1001 in place of the room picker.
                if (UserInfoUtil.getUserInfo() == null) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1001);
                } else {
                    startActivity(new Intent(this, BingRoomSelectActivity.class));
                }
                break;
        }
    }

    /**
     * With no logged-in user it closes the loading dialog and returns before any request, so
     * neither onSuccess nor onError follows.
     */
    private void getBingRoom() {
        HashMap<String, Object> map = new HashMap<>();

        if (UserInfoUtil.getUserInfo() == null) {
            DialogMaker.dismissProgressDialog();
            return;
        }
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // onSuccess and onError switch on this same path string, so a change here must also be
        // made there.
        mPresenter.requestCompleteUrl("https://api.example/", "android/room/relation/v2", map);
    }

    /**
     * Asks the server to drop the binding with the given id; with no logged-in user it returns
     * without sending anything.
     */
    private void delectBingRoom(String id) {
        HashMap<String, Object> map = new HashMap<>();

        if (UserInfoUtil.getUserInfo() == null) {
            return;
        }
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("id", id);
        map.put("terminal", "Android");
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // A successful reply reaches the relieve case in onSuccess, which then reloads the whole
        // list.
        mPresenter.requestCompleteUrl("https://api.example/", "android/room/relieve/v2", map);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String url) {
        // Closes the refresh indicator for either request before the reply is handled.
        refreshLayout.finishRefresh();
        switch (url) {
            case "android/room/relation/v2":
                getBingRoomSussess(bean);
                break;
            case "android/room/relieve/v2":
                // After an unbind the full list is fetched again rather than the row being removed
                // locally.
                getBingRoom();
                break;
        }
    }

    private void getBingRoomSussess(HttpResponseBean bean) {
        // The response data is serialized to JSON and parsed back so that its userRooms field can
        // be read as a list of BingRoom.
        List<BingRoom> bingRoomList = FastJsonUtils.getListBean(JSONObject.parseObject(JSONObject.toJSONString(bean.getData())).get("userRooms"), BingRoom.class);
        sureBingRoomList.clear();
        if (bingRoomList != null && bingRoomList.size() > 0) {
            // The whole data JSON is saved, not just the room list; an empty reply instead clears
            // both the saved rooms and the default room.
            BingRoomInfoUtil.putAllBingRoom(JSONObject.toJSONString(bean.getData()));
            sureBingRoomList.addAll(bingRoomList);
        } else {
            BingRoomInfoUtil.putAllBingRoom("");
            BingRoomInfoUtil.putDefaultBingRoom(null);
        }

        // An empty list shows the empty-state image, which stays tappable for a retry.
        if (sureBingRoomList != null && sureBingRoomList.size() < 1) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            buildingListView.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every reply, always over the same sureBingRoomList instance.
        bingRoomManageAdapter = new BingRoomManageAdapter(R.layout.item_bing_room_manage, this, sureBingRoomList, this);
        buildingListView.setLayoutManager(new LinearLayoutManager(this));
        buildingListView.setAdapter(bingRoomManageAdapter);

        bingRoomManageAdapter.notifyDataSetChanged();
    }


    /**
     * Any failure hides the list and shows the empty image; only a failed list request also clears
     * the saved rooms and default room, while a failed unbind leaves them as they are.
     */
    @Override
    public void onError(String msg, String url) {
        buildingListView.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
        switch (url) {
            case "android/room/relation/v2":
                BingRoomInfoUtil.putAllBingRoom("");
                BingRoomInfoUtil.putDefaultBingRoom(null);
                break;
            case "android/room/relieve/v2":
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onItemClick(int btnId, int position, List<BingRoom> datas) {
        switch (btnId) {
            case R.id.untying_room_btn:
                // Only the unbind button is handled; the dialog shows the houses name on one line
                // and building, unit and room joined on the next.
                BingRoom bingRoom = datas.get(position);
                DialogFactory.newDialogIos(this, "解绑" + bingRoom.getHousesName() + "\n" + bingRoom.getBuildingName() + bingRoom.getUnitName() + bingRoom.getRoomName(), "解绑", true, new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory instance, String s) {
                        DialogMaker.showProgressDialog(BingRoomManageActivity.this, getString(R.string.loading));
                        // The room is read from datas again when the user confirms, and its
                        // numeric id is sent as text.
                        delectBingRoom(datas.get(position).getId() + "");
                    }
                });
                break;
            default:
                break;
        }
    }
}
