/*
 * Builds and drives the home tab: up to eight server queries (bound rooms, banner, two submenu
 * lists, hot activities, selected goods, the unread message list and the latest message) go out
 * through the presenter together. Each reply comes back to onSuccess or onError tagged with its
 * request path, which routes it to a handler that fills or hides one section. Bound rooms are
 * filtered and reconciled with the cached default room shown in the title label. Buttons open
 * scanning, messages, room and login screens, and any returning activity refreshes the unread
 * badge. On Huawei ROMs a receiver, registered once and released in onDestroyView, uploads new
 * push tokens for the logged-in user.
 */
package com.tech.zkai.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.aaid.HmsInstanceId;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tech.zkai.R;
import com.tech.zkai.adapter.GoodSelectAdapter;
import com.tech.zkai.adapter.HostActivityAdapter;
import com.tech.zkai.adapter.SubmenuAdapter;
import com.tech.zkai.adapter.SubmenuImageAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.MenuSkip;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.fragment.MVPFragment;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.GoodSelectInfoBean;
import com.tech.zkai.model.HostActivityInfoBean;
import com.tech.zkai.model.MenuSkipBean;
import com.tech.zkai.model.MessageSystem;
import com.tech.zkai.model.SubmenuInfoBean;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.model.ViewpageInfoBean;
import com.tech.zkai.permission.rom.RomUtils;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.GlideImageLoader;
import com.tech.zkai.utils.NetworkUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogMaker;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * One shared instance serves as both the MVP view, receiving every reply through onSuccess and
 * onError, and the click handler for the header buttons.
 */
public class TabMainFragment extends MVPFragment<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
    @BindView(R.id.scan_btn)
    ImageView scanBtn;
    @BindView(R.id.massge_btn)
    ImageView massgeBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.bingRoom_name_tv)
    TextView bingRoomNameTv;
    @BindView(R.id.right_ic)
    ImageView rightIc;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.no_network)
    ImageView noNetwork;
    @BindView(R.id.querySubmenu_lv)
    RecyclerView querySubmenuLv;
    @BindView(R.id.handle_rl)
    RelativeLayout handleRl;
    @BindView(R.id.querySubmenuImage_lv)
    RecyclerView querySubmenuImageLv;
    @BindView(R.id.main_info)
    ScrollView mainInfo;
    @BindView(R.id.ic_voice)
    ImageView icVoice;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.red_dot)
    ImageView redDot;
    @BindView(R.id.red_dot_no)
    TextView redDotNo;

    @BindView(R.id.querySubmenu_ll)
    LinearLayout querySubmenuLl;
    @BindView(R.id.host_activity_lv)
    RecyclerView hostActivityLv;
    @BindView(R.id.good_select_lv)
    RecyclerView goodSelectLv;

    @BindView(R.id.optimization_name)
    TextView optimizationName;
    @BindView(R.id.optimization_rl)
    RelativeLayout optimizationRl;
    @BindView(R.id.popular_name)
    TextView popularName;
    @BindView(R.id.popular_rl)
    RelativeLayout popularRl;

    Unbinder unbinder;

    /**
     * Banner image list, rebuilt on each banner reply; onClickBanner reads this same list to
     * ignore clicks when it is empty.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Rooms from the last room reply whose auth state passed the filter; onError falls back to its
     * first entry when the room query fails.
     */
    private List<BingRoom> sureBingRoomList;
    /**
     * Only loadData draws from it.
     */
    private Random random = new Random();

    /**
     * Returns one lazily created instance: the JVM initializes SingletonClassInstance, and so
     * builds the fragment, on the first call only.
     */
    public static TabMainFragment getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * The holder idiom defers construction until getInstance first reads the field, and class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonClassInstance {
        private static final TabMainFragment instance = new TabMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initInject() {
        // Fills this fragment's injected members, such as mPresenter, through the fragment
        // component; every query below calls mPresenter.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Colors the status bar for the hosting activity before the views are wired up.
        StatusBarUtils.statusBarColor(getActivity());
        initView();
    }

    /**
     * Issues the same queries as queryMainMenu but, when offline, only shows a toast and leaves
     * the no-network image hidden; in both cases the content is scrolled back to the top
     * afterwards.
     */
    public void updata() {
        if (NetworkUtils.isNetworkAvailable()) {
            //如果用户已登录则查询绑定的房间，如果未登录则清空缓存的绑定房间列表
            getBingRoom();
            //查询首页轮播图配置列表
            queryViewpager();
            //查询所有子菜单
            querySubmenu();
            //查询所有图片子菜单
            querySubmenuImage();
            //查询热门活动
            queryHotActivity();
            //查询优选精品
            queryGoodSelect();
            //查询系统未读消息
            getSystemMessage();
            //查询最新一条系统消息
            showLatestSystemMessage();
        } else {
            Utils.makeEventToast(getActivity(), "请检查网络是否连接！", false);
        }
        // Runs whether or not the network check passed, so the page always returns to its top.
        mainInfo.scrollTo(0, 0);
    }

    /**
     * Wires the header clicks, hides the hot-activity and selected-goods sections until their
     * replies reveal them, then starts the first round of queries behind a progress dialog.
     */
    private void initView() {


        handleRl.setOnClickListener(this);
        noNetwork.setOnClickListener(this);
        bingRoomNameTv.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
        massgeBtn.setOnClickListener(this);

        // Both sections start GONE; only a reply with a non-empty list sets them VISIBLE, so a
        // slow or failed query never shows an empty header.
        popularRl.setVisibility(View.GONE);
        optimizationRl.setVisibility(View.GONE);

        initRefreshLayout();

        DialogMaker.showProgressDialog(getActivity(), getString(R.string.loading));
        queryMainMenu();

    }

    /**
     * Pull-to-refresh re-runs every query after a one-second delay posted on the refresh layout's
     * own view, so the work runs on the main thread.
     */
    private void initRefreshLayout() {
        if (refreshLayout != null) {
            // Keeps load-more off while the content is shorter than one screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能

            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    // The 1000 ms delay lets the refresh animation show before the queries start;
                    // queryMainMenu itself returns at once and the replies arrive later in
                    // onSuccess or onError.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //加载完成
                            Collection<Void> load = loadData();
                            queryMainMenu();

                            //如果一页只有pageSize条数据，则认为还有下一页
                            if (load.size() < 9) {
                                // loadData yields 3 to 12 entries; for example 5 entries is below
                                // 9 and ends with no-more-data, while 10 entries ends with
                                // finishRefresh.
                                refreshLayout.finishLoadMoreWithNoMoreData();//加载完成并标记全部加载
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
     * nextInt(10) gives 0 to 9, so the list has 3 to 12 null entries; only its size is used, by
     * the refresh listener.
     */
    private Collection<Void> loadData() {
        int count = random.nextInt(10) + 3;
        List<Void> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(null);
        }
        return list;
    }

    /**
     * 查询所需信息
     */
    private void queryMainMenu() {
        // Both the first load and pull-to-refresh come here; the queries are independent, and each
        // reply is matched by path in onSuccess, so their order of arrival does not matter.
        if (NetworkUtils.isNetworkAvailable()) {
            //如果用户已登录则查询绑定的房间，如果未登录则清空缓存的绑定房间列表
            getBingRoom();
            //查询首页轮播图配置列表
            queryViewpager();
            //查询所有子菜单
            querySubmenu();
            //查询所有图片子菜单
            querySubmenuImage();
            //查询热门活动
            queryHotActivity();
            //查询优选精品
            queryGoodSelect();
            //查询系统未读消息
            getSystemMessage();
            //查询最新一条系统消息
            showLatestSystemMessage();
        } else {
            Utils.makeEventToast(getActivity(), "请检查网络是否连接！", false);
            // Offline the no-network image becomes visible and the content becomes INVISIBLE,
            // which keeps its layout space; a tap on the image calls this method again.
            setNetworkViewsVisibility(View.VISIBLE, View.INVISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Restores the title label from the cached default room every time the tab resumes, for
        // example after a room has been switched on another screen; if nothing is cached the label
        // keeps its text.
        BingRoom defaultBingRoom = BingRoomInfoUtil.getDefaultBingRoom();
        if (defaultBingRoom != null) {
            bingRoomNameTv.setText(Utils.isEmpty(defaultBingRoom.getHousesName()) ? "  请绑定房间" : "  " + defaultBingRoom.getHousesName());
        }

        // The Huawei check runs on every resume, but initHuaWeiPush registers its receiver only
        // once and just asks for a token again.
        if (RomUtils.checkIsHuaweiRom()) {
            // 获取当前是否使用华为 rom 手机，是则执行华为推送
            initHuaWeiPush();
        }

    }

    /**
     * Ends any running refresh animation before switching between the no-network image and the
     * main content, so both the offline path and onSuccess stop the spinner.
     */
    private void setNetworkViewsVisibility(int noNetworkVisibility, int mainInfoVisibility) {
        refreshLayout.finishRefresh();
        noNetwork.setVisibility(noNetworkVisibility);
        mainInfo.setVisibility(mainInfoVisibility);
    }

    /**
     * 查询绑定的房间列表
     */
    private void getBingRoom() {
        HashMap<String, Object> params = new HashMap<>();
        // Without a logged-in user no request is sent, so no room reply arrives and the label
        // keeps its cached value.
        UserInfoBean userInfo = UserInfoUtil.getUserInfo();
        if (userInfo != null) {
            params.put("userCode", userInfo.getCode());
            params.put("terminal", "Android");
            params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
            params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
            // The path string passed here is the key that onSuccess and onError switch on, so it
            // must match those case labels exactly.
            mPresenter.requestCompleteUrl("https://api.service.example/", "android/room/relation/v2", params);
        }
    }

    /**
     * 查询首页轮播图配置列表
     */
    private void queryViewpager() {
        // Banner, submenu, image submenu, hot activity and selected-goods queries send an empty
        // parameter map and do not depend on login.
        HashMap<String, Object> params = new HashMap<>();
        mPresenter.requestCompleteUrl("https://api.service.example/", "android/Viewpager/queryViewpager", params);
    }

    /**
     * 查询查询所有子菜单
     */
    private void querySubmenu() {
        HashMap<String, Object> params = new HashMap<>();
        mPresenter.requestCompleteUrl("https://api.service.example/", "android/submenu/querySubmenu", params);
    }

    /**
     * 查询查询所有图片子菜单
     */
    private void querySubmenuImage() {
        HashMap<String, Object> params = new HashMap<>();
        mPresenter.requestCompleteUrl("https://api.service.example/", "android/submenuImage/querySubmenuImage", params);
    }

    /**
     * 查询热门活动
     */
    private void queryHotActivity() {
        HashMap<String, Object> params = new HashMap<>();
        mPresenter.requestCompleteUrl("https://api.service.example/", "android/hotActivity/queryHotActivity", params);
    }

    /**
     * 查询优选精品
     */
    private void queryGoodSelect() {
        HashMap<String, Object> params = new HashMap<>();
        mPresenter.requestCompleteUrl("https://api.service.example/", "android/goodSelect/queryGoodSelect", params);
    }

    /**
     * 查询系统未读消息
     */
    private void getSystemMessage() {
        HashMap<String, Object> params = new HashMap<>();
        // Hides the marquee row when there is no user or the user id is empty, and sends no
        // request in that case.
        if (UserInfoUtil.getUserInfo() == null || Utils.isEmpty(UserInfoUtil.getUserInfo().getId())) {
            handleRl.setVisibility(View.GONE);
            return;
        } else {
            params.put("userId", UserInfoUtil.getUserInfo().getId());
            mPresenter.requestCompleteUrl("https://api.service.example/", "manager/info/scroll_message_list", params);
        }
    }

    /**
     * 查询最新一条系统消息
     */
    private void showLatestSystemMessage() {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike getSystemMessage, this checks only that a user exists, so an empty id is still
        // sent as the userId parameter.
        if (UserInfoUtil.getUserInfo() == null) {
            return;
        } else {
            params.put("userId", UserInfoUtil.getUserInfo().getId());
            mPresenter.requestCompleteUrl("https://api.service.example/", "manager/info/show_latest_sys_message", params);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; each case below matches one of the views given
        // this listener in initView.
        switch (v.getId()) {
            case R.id.scan_btn:
                // 6.0 及以上先检查相机权限，没有则请求，有则直接进入扫码
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Runtime permissions exist from API 23, which is above LOLLIPOP_MR1, so only
                    // those versions check the camera grant; older versions go straight to the
                    // scanner.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 110 identifies this camera request; this method only asks,
                        // and a later tap on the button opens the scanner once the grant is in
                        // place.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                                .CAMERA}, 110);
                    } else {
                        // Request code 0 is shared by the scanner and message screens;
                        // onActivityResult ignores the code and refreshes the badge for any
                        // result.
                        startActivityForResult(new Intent(getActivity(), CaptureActivity.class)
                                .putExtra("autoEnlarged", true), 0);
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class)
                            .putExtra("autoEnlarged", true), 0);
                }
                break;

            case R.id.massge_btn:
                //跳转消息中心
                startActivityForResult(new Intent(getActivity(), MessageCenterActivity.class), 0);
                break;

            case R.id.bingRoom_name_tv:
                //切换房间
                if (UserInfoUtil.getUserInfo() == null) {
                    // A logged-out user goes to login with request code 1001 and no room screen is
                    // opened.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1001);
                    return;
                }
                // Cached rooms decide the target: a non-empty list opens the change-room screen,
                // while a null or empty list opens the select-room screen.
                List<BingRoom> allBingRoom = BingRoomInfoUtil.getAllBingRoom();
                if (allBingRoom != null && allBingRoom.size() > 0) {
                    startActivity(new Intent(getActivity(), BingRoomChangeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), BingRoomSelectActivity.class));
                }
                break;

            case R.id.no_network:
                // Retries the full query set; on success onSuccess hides this image again.
                queryMainMenu();
                break;

            case R.id.handle_rl:
                //跳转跑马灯
                startActivityForResult(new Intent(getActivity(), MessageSystemActivity.class), 0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(HttpResponseBean data, String apiUrls) {

        // Stops the refresh animation for every reply, including replies whose data is null.
        refreshLayout.finishRefresh();


        // Any successful reply, even one with null data, swaps the no-network image out and the
        // main content back in.
        setNetworkViewsVisibility(View.INVISIBLE, View.VISIBLE);

        // A reply without data changes no section, so the views keep whatever the previous reply
        // put there.
        if (data.getData() == null) {
            return;
        }

        int index;
        // First maps the request path to an index; a path with no case here, such as the token
        // upload, gets -1 and is ignored by the second switch.
        switch (apiUrls) {
            case "android/room/relation/v2":
                //查询绑定的房间列表
                index = 0;
                break;
            case "android/Viewpager/queryViewpager":
                //查询首页轮播图配置列表
                index = 1;
                break;
            case "android/submenu/querySubmenu":
                //查询所有子菜单
                index = 2;
                break;
            case "android/submenuImage/querySubmenuImage":
                //查询所有图片子菜单
                index = 3;
                break;
            case "android/hotActivity/queryHotActivity":
                //查询热门活动
                index = 4;
                break;
            case "android/goodSelect/queryGoodSelect":
                //查询优选精品
                index = 5;
                break;
            case "manager/info/scroll_message_list":
                //查询所有系统未读消息
                index = 6;
                break;
            case "manager/info/show_latest_sys_message":
                //查询最新一条系统消息
                index = 7;
                break;
            default:
                index = -1;
        }

        // Each index has exactly one handler, and every handler reads data.getData(), which is
        // known to be non-null at this point.
        switch (index) {
            case 0:
                //查询绑定的房间列表
                getBingRoomSussess(data);
                break;
            case 1:
                //查询轮播图
                queryViewpagerSussess(data);
                break;
            case 2:
                //查询所有子菜单
                querySubmenuSussess(data);
                break;
            case 3:
                //查询所有图片子菜单
                querySubmenuImageSussess(data);
                break;
            case 4:
                //查询热门活动
                queryHotActivitySussess(data);
                break;
            case 5:
                //查询优选精品
                queryGoodSelectSussess(data);
                break;
            case 6:
                //查询系统未读消息
                getMessageSystemSussess(data);
                break;
            case 7:
                //显示最新一条系统消息
                showLatestSystemMessageSussess(data);
                break;
            default:
                break;
        }

    }

    /**
     * 显示最新一条系统消息
     */
    private void showLatestSystemMessageSussess(HttpResponseBean data) {
        // Parses the payload as a single MessageSystem; only its unread count is used, to size and
        // fill the badge.
        MessageSystem messageSystem = FastJsonUtils.getSingleBean(data.getData(), MessageSystem.class);
        // A count of zero or below hides the badge entirely.
        if (messageSystem.getUnreadNum() > 0) {
            redDotNo.setVisibility(View.VISIBLE);
            // One digit, for example 7, shows "7" on the red_round1 background with padding left
            // unchanged.
            if (messageSystem.getUnreadNum() > 0 && messageSystem.getUnreadNum() < 10) {
                redDotNo.setText(messageSystem.getUnreadNum() + "");
                redDotNo.setBackground(getResources().getDrawable(R.drawable.red_round1));
            } else {
                // Two digits, for example 42, show "42" on the wider red_round2 background with 6
                // px of side padding.
                if (messageSystem.getUnreadNum() >= 10 && messageSystem.getUnreadNum() <= 99) {
                    redDotNo.setText(messageSystem.getUnreadNum() + "");
                    redDotNo.setBackground(getResources().getDrawable(R.drawable.red_round2));
                    redDotNo.setPadding(6, 0, 6, 0);
                } else {
                    // Anything above 99, for example 150, is capped as "99+" on red_round3.
                    redDotNo.setText("99+");
                    redDotNo.setBackground(getResources().getDrawable(R.drawable.red_round3));
                    redDotNo.setPadding(6, 0, 6, 0);
                }
            }
        } else {
            redDotNo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg, String apiUrls) {

        // Every failure ends the refresh animation but, unlike onSuccess, leaves the no-network
        // image and content visibility as they are.
        refreshLayout.finishRefresh();

        switch (apiUrls) {
            case "android/room/relation/v2":
                //绑定的房间列表
                if (sureBingRoomList != null && sureBingRoomList.size() > 0) {
                    // A failed room query keeps showing the first room from the last good reply,
                    // so a network error does not clear a known room.
                    bingRoomNameTv.setText(Utils.isEmpty(sureBingRoomList.get(0).getHousesName()) ? "  请绑定房间" : "  " + sureBingRoomList.get(0).getHousesName());
                } else {
                    // With no earlier good reply, both cached room values are cleared and the
                    // label asks the user to bind a room.
                    BingRoomInfoUtil.putAllBingRoom("");
                    BingRoomInfoUtil.putDefaultBingRoom(null);
                    bingRoomNameTv.setText("  请绑定房间");
                }
                break;
            case "android/Viewpager/queryViewpager":
                //轮播图
                break;
            case "android/submenu/querySubmenu":
                //查询所有子菜单
                querySubmenuLv.setVisibility(View.GONE);
                // Besides hiding its list, each section failure ends the refresh again; calling
                // finishRefresh twice in a row has no further effect.
                refreshLayout.finishRefresh();
                break;
            case "android/submenuImage/querySubmenuImage":
                //所有图片子菜单
                querySubmenuImageLv.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                break;
            case "android/hotActivity/queryHotActivity":
                //热门活动
                popularRl.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                break;
            case "android/goodSelect/queryGoodSelect":
                //优选精品
                optimizationRl.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                break;
            case "manager/info/scroll_message_list":
                //所有系统未读消息
                handleRl.setVisibility(View.GONE);
                // Hides both the marquee row and the red dot when the message list cannot be
                // loaded.
                redDot.setVisibility(View.GONE);
                break;
            case "manager/info/show_latest_sys_message":
                //最新一条系统消息
                break;
            default:
                break;
        }

    }

    private void getMessageSystemSussess(HttpResponseBean data) {
        // The payload is read directly as a list of messages, unlike the other list handlers,
        // which first pick a named field.
        List<MessageSystem> messageSystemList = FastJsonUtils.getListBean(data.getData(), MessageSystem.class);
        // A non-empty list shows the marquee row, the red dot and the scrolling titles.
        if (messageSystemList != null && messageSystemList.size() > 0) {
            //显示跑马灯
            handleRl.setVisibility(View.VISIBLE);
            redDot.setVisibility(View.VISIBLE);
            initMarqueeView(messageSystemList);
        } else {
            handleRl.setVisibility(View.GONE);

            //如果没有跑马灯时候，设置间距
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // With the marquee gone, the submenu list gets new MATCH_PARENT params with a 20 px
            // top margin; these replace whatever params it had before.
            mParams.setMargins(0, 20, 0, 0);
            querySubmenuLv.setLayoutParams(mParams);
        }
    }

    /**
     * 初始化跑马灯
     */
    private void initMarqueeView(List<MessageSystem> messageSystemList) {
        // Each message becomes one spannable line, with the title wrapped in 《》 and followed by
        // the content, each part in its own color.
        List<SpannableString> mMessages = new ArrayList<>();

        for (MessageSystem messageSystem : messageSystemList) {
            // The title and its brackets are colored as one unit, so the bracket characters count
            // in its length.
            String title = "《" + messageSystem.getTitle() + "》";
            String message = messageSystem.getContent();
            SpannableString spannableString = new SpannableString(title + message);
            // Title "Notice" becomes "《Notice》" with length 8, so with content "Hi" the spans
            // cover 0 to 8 and 8 to 10; a null content would throw on message.length().
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_normal)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.normal_text)),
                    title.length(), title.length() + message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessages.add(spannableString);
        }

        // Replaces the rolling list with the new lines; any line opens the system message screen,
        // regardless of its position.
        marqueeView.startWithList(mMessages);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                startActivityForResult(new Intent(getActivity(), MessageSystemActivity.class), 0);
            }
        });
    }

    /**
     * 查询绑定的房间列表
     */
    private void getBingRoomSussess(HttpResponseBean data) {
        // Serializes the data and parses it again as a JSONObject to reach its "userRooms" field,
        // whatever Java type the payload arrived as.
        Object rooms = JSONObject.parseObject(JSONObject.toJSONString(data.getData())).get("userRooms");
        // A missing "userRooms" field is passed on as null, so the size check below decides
        // between the filter branch and the clearing branch.
        List<BingRoom> bingRoomList = FastJsonUtils.getListBean(rooms, BingRoom.class);
        if (bingRoomList != null && bingRoomList.size() > 0) {
            // The whole payload, not only the filtered rooms, is cached as the all-rooms string
            // that onClick checks through getAllBingRoom.
            BingRoomInfoUtil.putAllBingRoom(JSONObject.toJSONString(data.getData()));

            // sureBingRoomList is rebuilt from each reply (null when it holds no rooms); the
            // checks below and the error handler read it.
            sureBingRoomList = new ArrayList<>();
            for (BingRoom bingRoom : bingRoomList) {
                // Keeps only rooms with auth state 1, 2 or 4; a reply whose rooms all have other
                // states leaves the list empty and the label shows the bind prompt.
                if ((bingRoom.getAuthState() == 1 || bingRoom.getAuthState() == 2 || bingRoom.getAuthState() == 4)) {
                    sureBingRoomList.add(bingRoom);
                }
            }
        } else {
            // An empty or missing room list clears both caches, the same way onError does when it
            // has no earlier list.
            sureBingRoomList = null;
            BingRoomInfoUtil.putAllBingRoom("");
            BingRoomInfoUtil.putDefaultBingRoom(null);
        }

        // From here the default room is reconciled with the filtered list and the label is set; an
        // empty filtered list falls through to the bind prompt.
        if (sureBingRoomList != null && sureBingRoomList.size() > 0) {
            // With no cached default, the first filtered room becomes both the label and the new
            // cached default.
            if (BingRoomInfoUtil.getDefaultBingRoom() == null) {
                //缓存的默认绑定房间为空，则取第一条列表数据为默认绑定房间
                bingRoomNameTv.setText(Utils.isEmpty(sureBingRoomList.get(0).getHousesName()) ? "  请绑定房间" : "  " + sureBingRoomList.get(0).getHousesName());
                BingRoomInfoUtil.putDefaultBingRoom(sureBingRoomList.get(0));
            } else {
                //缓存的默认绑定房间不为空则去判断是否存在列表中
                boolean hasDefaultBingRoom = false;
                for (BingRoom bingRoom : sureBingRoomList) {
                    // Matches rooms by roomId alone; for example with filtered rooms of ids 7 and
                    // 9, a cached default of id 9 is kept, while a cached id 3 is replaced by room
                    // 7.
                    if (bingRoom.getRoomId().equals(BingRoomInfoUtil.getDefaultBingRoom().getRoomId())) {
                        hasDefaultBingRoom = true;
                    }
                }
                //缓存的默认绑定房间存在列表中，则显示缓存的默认绑定房间
                if (hasDefaultBingRoom) {
                    // The label takes the name from the cached default rather than from the
                    // matching list entry, so a renamed room keeps its old cached name here.
                    bingRoomNameTv.setText(Utils.isEmpty(BingRoomInfoUtil.getDefaultBingRoom().getHousesName()) ? "  请绑定房间" : "  " + BingRoomInfoUtil.getDefaultBingRoom().getHousesName());
                } else {
                    //缓存的默认绑定房间不存在列表中，则将列表第一条设置为缓存的默认绑定房间，并显示默认的房间名
                    bingRoomNameTv.setText(Utils.isEmpty(sureBingRoomList.get(0).getHousesName()) ? "  请绑定房间" : "  " + sureBingRoomList.get(0).getHousesName());
                    BingRoomInfoUtil.putDefaultBingRoom(sureBingRoomList.get(0));
                }
            }
        } else {
            // Either no rooms came back or none passed the auth-state filter.
            bingRoomNameTv.setText("  请绑定房间");
        }

    }

    private void queryGoodSelectSussess(HttpResponseBean data) {
        // Reads the "goodSelectInfo" field the same way as the other list handlers, through a JSON
        // round trip of the payload.
        Object goodSelect = JSONObject.parseObject(JSONObject.toJSONString(data.getData())).get("goodSelectInfo");
        List<GoodSelectInfoBean> goodSelectInfoBeanList = FastJsonUtils.getListBean(goodSelect, GoodSelectInfoBean.class);
        if (goodSelectInfoBeanList != null && goodSelectInfoBeanList.size() > 0) {
            optimizationRl.setVisibility(View.VISIBLE);

            GoodSelectAdapter adapter = new GoodSelectAdapter(R.layout.item_goods_select, getActivity(), goodSelectInfoBeanList);
            // Selected goods scroll vertically, while hot activities below use a horizontal layout
            // manager.
            goodSelectLv.setLayoutManager(new LinearLayoutManager(getActivity()));
            goodSelectLv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The click listener captures this reply's list, so positions always index the list
            // the adapter was built from.
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    GoodSelectInfoBean goodSelectInfoBean = goodSelectInfoBeanList.get(position);
                    // Empty strings fill the access id and request header arguments; only the two
                    // submenu lists carry real values for them.
                    MenuSkipBean menuSkipBean = new MenuSkipBean(
                            goodSelectInfoBean.getUrl(),
                            goodSelectInfoBean.getFlag(),
                            goodSelectInfoBean.getAppNo(),
                            goodSelectInfoBean.getTitle(),
                            goodSelectInfoBean.getLogin(),
                            goodSelectInfoBean.getBingRoom(),
                            "",
                            "",
                            goodSelectInfoBean.isSubsystem()
                    );
                    MenuSkip.getInstance().skipActivity(getActivity(), menuSkipBean);
                }
            });
        } else {
            optimizationRl.setVisibility(View.GONE);
        }
    }

    private void queryHotActivitySussess(HttpResponseBean data) {
        // Same flow as selected goods, but it reads "hotActivityInfo" and reveals the popular
        // section on success.
        Object hotActivity = JSONObject.parseObject(JSONObject.toJSONString(data.getData())).get("hotActivityInfo");
        List<HostActivityInfoBean> hostActivityInfoBeanList = FastJsonUtils.getListBean(hotActivity, HostActivityInfoBean.class);
        if (hostActivityInfoBeanList != null && hostActivityInfoBeanList.size() > 0) {
            popularRl.setVisibility(View.VISIBLE);

            HostActivityAdapter adapter = new HostActivityAdapter(R.layout.item_host_activity, getActivity(), hostActivityInfoBeanList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // Hot activities are laid out horizontally in one row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hostActivityLv.setLayoutManager(layoutManager);
            hostActivityLv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    HostActivityInfoBean hostActivityInfoBean = hostActivityInfoBeanList.get(position);
                    MenuSkipBean menuSkipBean = new MenuSkipBean(
                            hostActivityInfoBean.getUrl(),
                            hostActivityInfoBean.getFlag(),
                            hostActivityInfoBean.getAppNo(),
                            hostActivityInfoBean.getTitle(),
                            hostActivityInfoBean.getLogin(),
                            hostActivityInfoBean.getBingRoom(),
                            "",
                            "",
                            hostActivityInfoBean.isSubsystem()
                    );
                    MenuSkip.getInstance().skipActivity(getActivity(), menuSkipBean);
                }
            });
        } else {
            popularRl.setVisibility(View.GONE);
        }

    }

    private void querySubmenuImageSussess(HttpResponseBean data) {
        // Image submenus and plain submenus share SubmenuInfoBean and differ only in field name,
        // adapter and item layout.
        Object submenuImage = JSONObject.parseObject(JSONObject.toJSONString(data.getData())).get("submenuImageInfo");
        List<SubmenuInfoBean> submenuInfoBeanList = FastJsonUtils.getListBean(submenuImage, SubmenuInfoBean.class);
        if (submenuInfoBeanList != null && submenuInfoBeanList.size() > 0) {
            // No layout manager is set here, unlike the two sections above; each reply builds a
            // new adapter that replaces the previous one.
            final SubmenuImageAdapter adapter = new SubmenuImageAdapter(R.layout.item_submenu_image, getActivity(), submenuInfoBeanList);
            querySubmenuImageLv.setVisibility(View.VISIBLE);
            querySubmenuImageLv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    SubmenuInfoBean submenuInfoBean = submenuInfoBeanList.get(position);
                    // Submenu clicks pass the item's own access id and request header, unlike the
                    // banner, hot-activity and goods clicks.
                    MenuSkipBean menuSkipBean = new MenuSkipBean(
                            submenuInfoBean.getUrl(),
                            submenuInfoBean.getFlag(),
                            submenuInfoBean.getAppNo(),
                            submenuInfoBean.getTitle(),
                            submenuInfoBean.getLogin(),
                            submenuInfoBean.getBingRoom(),
                            submenuInfoBean.getAccessId(),
                            submenuInfoBean.getRequestHeader(),
                            submenuInfoBean.isSubsystem()
                    );
                    MenuSkip.getInstance().skipActivity(getActivity(), menuSkipBean);
                }
            });
        } else {
            querySubmenuImageLv.setVisibility(View.GONE);
        }
    }

    private void querySubmenuSussess(HttpResponseBean data) {
        // Reads the "submenuInfo" field; an empty result hides the list, and onError hides it too.
        Object submenu = JSONObject.parseObject(JSONObject.toJSONString(data.getData())).get("submenuInfo");
        List<SubmenuInfoBean> submenuInfoBeanList = FastJsonUtils.getListBean(submenu, SubmenuInfoBean.class);
        if (submenuInfoBeanList != null && submenuInfoBeanList.size() > 0) {
            final SubmenuAdapter adapter = new SubmenuAdapter(R.layout.item_submenu, getActivity(), submenuInfoBeanList);

            querySubmenuLv.setVisibility(View.VISIBLE);
            querySubmenuLv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    SubmenuInfoBean submenuInfoBean = submenuInfoBeanList.get(position);
                    // Each item's fields are copied into a MenuSkipBean, and MenuSkip chooses the
                    // screen to open from them.
                    MenuSkipBean menuSkipBean = new MenuSkipBean(
                            submenuInfoBean.getUrl(),
                            submenuInfoBean.getFlag(),
                            submenuInfoBean.getAppNo(),
                            submenuInfoBean.getTitle(),
                            submenuInfoBean.getLogin(),
                            submenuInfoBean.getBingRoom(),
                            submenuInfoBean.getAccessId(),
                            submenuInfoBean.getRequestHeader(),
                            submenuInfoBean.isSubsystem()
                    );
                    MenuSkip.getInstance().skipActivity(getActivity(), menuSkipBean);
                }
            });
        } else {
            querySubmenuLv.setVisibility(View.GONE);
        }
    }

    private void queryViewpagerSussess(HttpResponseBean data) {
        // Reads "viewpagerInfo" and builds the banner images from each bean's logo.
        Object viewpager = JSONObject.parseObject(JSONObject.toJSONString(data.getData())).get("viewpagerInfo");
        List<ViewpageInfoBean> viewpageInfoBeanList = FastJsonUtils.getListBean(viewpager, ViewpageInfoBean.class);
        // A new list is made on each reply, so images from an earlier reply never stay in the
        // banner.
        imageUrls = new ArrayList<>();

        if (viewpageInfoBeanList != null && viewpageInfoBeanList.size() > 0) {
            for (ViewpageInfoBean viewpageInfoBean : viewpageInfoBeanList) {
                // Logos are added in bean order, so banner position i points to both imageUrls[i]
                // and viewpageInfoBeanList[i].
                imageUrls.add(viewpageInfoBean.getLogo());
            }
        }

        // Runs even when no beans arrived, giving the banner an empty image list.
        startBanner(imageUrls, viewpageInfoBeanList);

    }

    /**
     * The imageUrls parameter is the same list object as the field, which onClickBanner later
     * checks for emptiness.
     */
    private void startBanner(List<String> imageUrls, List<ViewpageInfoBean> viewpageInfoBeanList) {
        //设置图片集合
        banner.clearFocus();
        // Style 1 and indicator gravity 6 are passed as raw numbers; the banner advances by itself
        // every 3000 ms.
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imageUrls);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        // The listener captures the bean list of this reply, and onClickBanner indexes it with the
        // clicked position.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                onClickBanner(position, viewpageInfoBeanList);
            }
        });
    }

    private void onClickBanner(int position, List<ViewpageInfoBean> viewpageInfoBeanList) {
        // With no images, for example after an empty banner reply, a click does nothing.
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }
        // The URL is read here, but the screen to open comes from the matching bean.
        String url = imageUrls.get(position);

        ViewpageInfoBean viewpageInfoBean = viewpageInfoBeanList.get(position);
        // Banner clicks pass empty access id and request header values, the same as hot activities
        // and selected goods.
        MenuSkipBean menuSkipBean = new MenuSkipBean(
                viewpageInfoBean.getUrl(),
                viewpageInfoBean.getFlag(),
                viewpageInfoBean.getAppNo(),
                viewpageInfoBean.getTitle(),
                viewpageInfoBean.getLogin(),
                viewpageInfoBean.getBingRoom(),
                "",
                "",
                viewpageInfoBean.isSubsystem()
        );
        MenuSkip.getInstance().skipActivity(getActivity(), menuSkipBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the push receiver from the activity it was registered on and nulls the
        // field, so the next initHuaWeiPush registers a fresh one.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        // Releases the ButterKnife bindings made in onCreateView; the bound views must not be
        // touched after this.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request or result code, triggers a new
        // latest-message query so the unread badge matches what the user has read.
        showLatestSystemMessage();
    }

    /**
     * 华为推送
     */
    public static String PUSH_ACTION = "push_tag";

    /**
     * Null until initHuaWeiPush first runs, and set back to null in onDestroyView; the null check
     * gives one registration per view lifetime.
     */
    private MyReceiver receiver;

    /**
     * Handles broadcasts with the push action; only the "onNewToken" method in the extras is acted
     * on.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // A broadcast with no extras or no "msg" string is dropped before its method is read.
            if (bundle == null || bundle.getString("msg") == null) {
                return;
            }

            String method = bundle.getString("method");
            // For example, extras with method "onNewToken" and msg "abc" lead to
            // setHmsToken("abc"); other methods are ignored.
            if ("onNewToken".equals(method)) {
                String token = bundle.getString("msg");
                // An empty token is not uploaded, but the success line is still logged.
                if (!Utils.isEmpty(token)) {
                    setHmsToken(token);
                }
                Log.e("Token", "getToken Success.");
            }

        }
    }

    private void initHuaWeiPush() {
        // 只注册一次，避免每次 onResume 重复注册
        if (receiver == null) {
            // Listens only for PUSH_ACTION broadcasts and attaches the receiver to the hosting
            // activity, not to this fragment.
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(PUSH_ACTION);
            // From Android 13 (TIRAMISU) a context-registered receiver must declare whether it is
            // exported; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(receiver, filter);
            }
        }
        // Asks for a token on every Huawei resume, even when the receiver was already registered.
        getToken();
    }

    /**
     * 获取PushToken，用以识别设备
     */
    public void getToken() {
        // 在子线程中获取 token
        new Thread() {
            @Override
            public void run() {
                try {
                    // HmsInstanceId.getToken blocks, so it runs on its own thread; its return
                    // value is discarded, and this fragment reads tokens only in MyReceiver.
                    HmsInstanceId.getInstance(getActivity()).getToken("YOUR_HMS_APP_ID", "HCM");
                } catch (Exception e) {
                    Log.e("Token", "getToken failed.", e);
                }

            }
        }.start();
    }

    /**
     * 上传 hmsToken
     */
    private void setHmsToken(String token) {

        // A token is uploaded only for a logged-in user, together with the user's code, id and the
        // app version.
        UserInfoBean user = UserInfoUtil.getUserInfo();
        if (user != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", user.getCode());
            params.put("userId", user.getId());
            params.put("terminal", "Android");
            params.put("hmsToken", token);
            params.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
            params.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));

            // The reply to this path has no case in onSuccess or onError, so it changes nothing on
            // screen.
            mPresenter.requestCompleteUrl("https://api.service.example/", "adc/user/set_hms_token", params);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the base class, and stores the Unbinder
        // that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
