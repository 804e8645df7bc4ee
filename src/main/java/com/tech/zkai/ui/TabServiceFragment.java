/*
 * Service tab: shows the default bound room, a scan button, a message button and an unread badge
 * in the title bar, over a fixed list of five service entries that open through MenuSkip. updata()
 * is the one refresh path. It runs at start, on pull-to-refresh, on a tap of the no-network image
 * and after every activity result. When the device is online and a user is stored it asks the
 * presenter for the latest system message, and onSuccess turns that reply into the badge.
 * ButterKnife fills the view fields in onCreateView, and onDestroyView releases them through the
 * stored Unbinder.
 */
package com.tech.zkai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.ServiceAdapter;
import com.tech.zkai.app.MenuFlats;
import com.tech.zkai.app.MenuSkip;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.fragment.MVPFragment;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.MenuSkipBean;
import com.tech.zkai.model.MessageSystem;
import com.tech.zkai.model.ServiceBean;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.NetworkUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.MyRecyclerView.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Service tab. Its title bar works like the home tab's (scan, message centre, room label, unread
 * badge); the list holds the service entries, each opened through MenuSkip.
 */
public class TabServiceFragment extends MVPFragment<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
    @BindView(R.id.scan_btn)
    ImageView scanBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.service_rv)
    MyRecyclerView serviceRv;
    @BindView(R.id.service_menu_lv)
    RecyclerView serviceMenuLv;
    @BindView(R.id.no_network)
    ImageView noNetwork;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bingRoom_name_tv)
    TextView bingRoomNameTv;
    @BindView(R.id.red_dot_no)
    TextView redDotNo;
    @BindView(R.id.massge_btn)
    ImageView massgeBtn;

    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it after
     * super.onDestroyView().
     */
    Unbinder unbinder;

    /*服务入口：标题与 MenuFlats 的 Service Flag 一一对应*/
    private static final String[] TITLES = {"我要缴费", "开门记录", "查看监控", "访客通行", "门禁钥匙"};
    /**
     * Index-aligned with TITLES: tapping row 2 sends flags[2] with title TITLES[2]. Both arrays
     * have five entries, and the list rows come from TITLES, so an entry added to only one array
     * breaks the pairing or the index.
     */
    private final String[] flags = {MenuFlats.service_woyaojiaofei, MenuFlats.service_kaimenjilu,
            MenuFlats.service_chakanjiankong, MenuFlats.service_fangketongxing, MenuFlats.service_menjinyaoshi};
    /**
     * One ServiceBean per title, in TITLES order; the adapter shows this same list, so select
     * flags changed here show after notifyDataSetChanged.
     */
    private List<ServiceBean> serviceList;
    private ServiceAdapter adapter;

    /**
     * Always returns the same fragment; the nested holder class creates it on the first call,
     * through JVM class initialisation.
     */
    public static TabServiceFragment getInstance() {
        return SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final TabServiceFragment instance = new TabServiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        StatusBarUtils.statusBarColor(getActivity());
        scanBtn.setOnClickListener(this);
        massgeBtn.setOnClickListener(this);
        bingRoomNameTv.setOnClickListener(this);
        noNetwork.setOnClickListener(this);
        // Hidden at start; nothing in this file makes it visible again.
        serviceRv.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                updata();
            }
        });

        serviceList = new ArrayList<>();
        for (String title : TITLES) {
            ServiceBean bean = new ServiceBean();
            bean.setTitle(title);
            serviceList.add(bean);
        }
        adapter = new ServiceAdapter(R.layout.item_service, getActivity(), serviceList);
        serviceMenuLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceMenuLv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Single selection: only the tapped bean gets select true. Tapping row 1 leaves
                // rows 0, 2, 3 and 4 false, then all rows are redrawn.
                for (int i = 0; i < serviceList.size(); i++) {
                    serviceList.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
                // 服务入口都需要登录和已绑定的房间
                MenuSkip.getInstance().skipActivity(getActivity(), new MenuSkipBean("", flags[position], "",
                        TITLES[position], 0, 0, "", "", false));
            }
        });
        // First refresh, after the list and the listeners are in place.
        updata();
    }

    /**
     * Shows the default room and, online, asks for the unread count.
     */
    public void updata() {
        // A null default room or an empty name shows the bind-room prompt; both texts keep the two
        // leading spaces.
        BingRoom room = BingRoomInfoUtil.getDefaultBingRoom();
        bingRoomNameTv.setText(room == null || Utils.isEmpty(room.getHousesName()) ? "  请绑定房间" : "  " + room.getHousesName());
        // Called before the network and login checks, so the pull-to-refresh spinner stops on
        // every path, including the early returns.
        refreshLayout.finishRefresh();
        // Offline: toast, then show the no-network image, whose tap calls updata again. The badge
        // keeps its last state.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeEventToast(getActivity(), "请检查网络是否连接！", false);
            noNetwork.setVisibility(View.VISIBLE);
            return;
        }
        noNetwork.setVisibility(View.GONE);
        // Logged out: hide the badge and send no request.
        if (UserInfoUtil.getUserInfo() == null) {
            redDotNo.setVisibility(View.GONE);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserInfo().getId());
        // The reply comes back through onSuccess or onError with this path as what; onSuccess
        // matches on the same path string.
        mPresenter.requestCompleteUrl("https://api.service.example/", "manager/info/show_latest_sys_message", params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_btn:
                // Runtime permission check only above API 22. While the camera is not granted, a
                // tap only requests it with code 110 and does not open the scanner.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 110);
                } else {
                    // Started for result, so returning from the scanner runs onActivityResult and
                    // refreshes the title bar.
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class).putExtra("autoEnlarged", true), 0);
                }
                break;
            case R.id.massge_btn:
                startActivityForResult(new Intent(getActivity(), MessageCenterActivity.class), 0);
                break;
            case R.id.bingRoom_name_tv:
                if (UserInfoUtil.getUserInfo() == null) {
                    // Login first; on return, onActivityResult calls updata, so the room label and
                    // badge follow the new user.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1001);
                    return;
                }
                List<BingRoom> allBingRoom = BingRoomInfoUtil.getAllBingRoom();
                // At least one stored room opens the change screen; a null or empty list opens the
                // select screen.
                startActivity(new Intent(getActivity(), allBingRoom != null && allBingRoom.size() > 0
                        ? BingRoomChangeActivity.class : BingRoomSelectActivity.class));
                break;
            case R.id.no_network:
                updata();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String what) {
        // Ignores replies without data and replies for any other path.
        if (bean.getData() == null || !"manager/info/show_latest_sys_message".equals(what)) {
            return;
        }
        // Badge rules: 0 or less hides it. 1–9 uses red_round1. 10–99 uses red_round2 with 6px
        // side padding. More than 99 shows "99+" with red_round3 and the same padding, so 150
        // shows "99+".
        int unread = FastJsonUtils.getSingleBean(bean.getData(), MessageSystem.class).getUnreadNum();
        redDotNo.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (unread > 0) {
            redDotNo.setText(unread > 99 ? "99+" : unread + "");
            redDotNo.setBackground(getResources().getDrawable(unread < 10 ? R.drawable.red_round1
                    : unread <= 99 ? R.drawable.red_round2 : R.drawable.red_round3));
            if (unread >= 10) {
                redDotNo.setPadding(6, 0, 6, 0);
            }
        }
    }

    /**
     * Failures leave the badge as it was.
     */
    @Override
    public void onError(String message, String what) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after every result, whatever the request or result code.
        updata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
