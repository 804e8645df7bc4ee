/*
 * Lists the signed-in user's door devices and sends each tap to a screen chosen by the "from"
 * extra. initView reads that extra into the static type, which decides the title-bar right button,
 * the item-click target and the type stamped onto each DeviceBean. requstDevices sends the request
 * through the presenter, and the answer comes back through onSuccess or onError, keyed by the
 * method path. On success, DevicesSussess builds a fresh adapter or shows the no-data image.
 * Pull-to-refresh, tapping the no-data image and returning from a record screen (request code
 * 1001) all re-run the same request.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tech.zkai.R;
import com.tech.zkai.adapter.DoorDeviceAdapter;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.MenuFlats;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.model.DeviceBean;
import com.tech.zkai.model.PushBean;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DoorDeviceListActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, DoorDeviceAdapter.OnItemClickListener, BaseMvpContract.View {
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
    @BindView(R.id.arrears_lv)
    RecyclerView arrearsLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Because this field is static, every instance shares it, and initView overwrites it from the
     * launching intent, so a newer instance changes what an older one reads.
     */
    private static String type = "";

    private Random random = new Random();
    /**
     * Holds the last tapped device; both click paths set it before navigating.
     */
    private DeviceBean deviceBean;

    /**
     * Applies the status bar colour as a side effect before returning the layout id.
     */
    @Override
    protected int getLayout() {
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_device_list;
    }

    @Override
    protected void initInject() {
        this.getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        noData.setOnClickListener(this);
        titleName.setText("选择房间");
        // A missing extra leaves type null; the constant-first equals checks below then fall to
        // the invisible-button branch instead of throwing.
        type = getIntent().getStringExtra("from");
        if (MenuFlats.service_fangketongxing.equals(type)) {
            rightBtn.setText("历史记录");
            rightBtn.setVisibility(View.VISIBLE);
        } else if (MenuFlats.service_chakanjiankong.equals(type)) {
            rightBtn.setText("呼叫记录");
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.INVISIBLE);
        }
        // The first load starts here rather than through a pull, so the progress dialog is its
        // only loading indicator.
        requstDevices();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        if (null != refreshLayout) {
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
            //设置下拉刷新监听
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    // Posting on the layout's view delays the work by 1000 ms and runs it on the
                    // main thread after the pull gesture.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // loadData only yields a list of 3 to 12 null entries, and its size
                            // decides how the refresh is closed below.
                            final Collection<Void> list = loadData();
                            requstDevices();
                            // A size below 9 (e.g. 5) tells the layout there is no more data to
                            // load, while 9 or more (e.g. 11) just finishes the refresh; the
                            // network response also calls finishRefresh in onSuccess and onError.
                            if (list.size() < 9) {
                                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }, 1000);
                }
            });

        }

    }

    private Collection<Void> loadData() {
        // nextInt(10) returns 0 to 9, so size is 3 to 12; e.g. 7 gives seven null entries.
        final int size = random.nextInt(10) + 3;
        final List<Void> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(null);
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn:
                if (MenuFlats.service_fangketongxing.equals(type)) {
                    Intent intent = new Intent(this, DoorTemPwdRecordActivity.class);
                    // Both record screens use request code 1001, so onActivityResult reloads the
                    // list whatever result code comes back.
                    startActivityForResult(intent, 1001);
                } else if (MenuFlats.service_chakanjiankong.equals(type)) {
                    Intent intent = new Intent(this, DoorCallRecordActivity.class);
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.no_data:
                // Tapping the empty-state image retries the load.
                requstDevices();
                break;
            default:
                break;
        }
    }

    /**
     * Each call shows a progress dialog and sends userCode, terminal and the two app version
     * fields. The path string is also the key that onSuccess and onError switch on, so changing it
     * here means changing both switches.
     */
    private void requstDevices() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        Map<String, Object> hpParams = new HashMap<>();
        // The user info is dereferenced directly, so a signed-in user must exist when this runs.
        hpParams.put("userCode", UserInfoUtil.getUserInfo().getCode());
        hpParams.put("terminal", "Android");
        hpParams.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        hpParams.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        mPresenter.requestCompleteUrl("https://api.doorservice.example/", "owner/device/get/v2", hpParams);
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String method) {
        // Closes any running pull-to-refresh for every response, before the method switch.
        refreshLayout.finishRefresh();
        switch (method) {
            case "owner/device/get/v2":
                DevicesSussess(bean);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the response data as a list of DeviceBean, and a null or empty list shows the no-data
     * image. Otherwise each bean gets the current type when that is non-empty, and every load
     * replaces the previous adapter and layout manager with new ones.
     */
    private void DevicesSussess(HttpResponseBean bean) {
        final List<DeviceBean> deviceBeanList = FastJsonUtils.getListBean(bean.getData(), DeviceBean.class);
        if (null != deviceBeanList && deviceBeanList.size() > 0) {
            if (!Utils.isEmpty(type)) {
                for (DeviceBean deviceBean : deviceBeanList) {
                    deviceBean.setType(type);
                }
            }
            DoorDeviceAdapter mAdapter = new DoorDeviceAdapter(R.layout.item_device_list, this, deviceBeanList, this);
            arrearsLv.setLayoutManager(new LinearLayoutManager(this));
            arrearsLv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // This listener acts only when type is "Open_Door", where it calls goToCall. The
            // adapter also receives this activity as its DoorDeviceAdapter.OnItemClickListener,
            // which is handled in onItemClick(int, int, List).
            mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    deviceBean = deviceBeanList.get(position);
                    if ("Open_Door".equals(type)) {
                        goToCall(deviceBean);
                    }
                }
            });
            noData.setVisibility(View.INVISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errorInfo, String method) {
        // Failure also ends the refresh, and for the device request it shows the empty-state image
        // so the user can tap to retry.
        refreshLayout.finishRefresh();
        switch (method) {
            case "owner/device/get/v2":
                noData.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                requstDevices();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Binds the annotated views right after the base onCreate; initEventAndData binds them again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定Activity
        ButterKnife.bind(this);
    }

    /**
     * Routes by type. service_fangketongxing opens DoorTemPwdActivity with the device,
     * service_chakanjiankong starts a call through goToCall, and "Open_Door" opens
     * DoorOpenActivity; any other type does nothing, and section is not read.
     */
    @Override
    public void onItemClick(int section, int position, List<DeviceBean> data) {
        deviceBean = data.get(position);
        if (MenuFlats.service_fangketongxing.equals(type)) {
            Intent intent = new Intent(DoorDeviceListActivity.this, DoorTemPwdActivity.class);
            intent.putExtra("deviceBean", deviceBean);
            startActivity(intent);
        } else if (MenuFlats.service_chakanjiankong.equals(type)) {
            goToCall(deviceBean);
        } else if ("Open_Door".equals(type)) {
            Intent intent = new Intent(DoorDeviceListActivity.this, DoorOpenActivity.class);
            intent.putExtra("deviceBean", deviceBean);
            startActivity(intent);
        }
    }

    /**
     * Copies the device fields into a PushBean for DoorCallProgressActivity, tagged
     * "CallRecordActivity". The device's roomId fills both housesId and roomId, and the id becomes
     * a string by concatenation with "".
     */
    private void goToCall(DeviceBean deviceBean) {
        Intent intent = new Intent(DoorDeviceListActivity.this, DoorCallProgressActivity.class);
        PushBean pushBean = new PushBean();
        pushBean.setVideoStreamUrl(deviceBean.getVideoStreamUrl());
        pushBean.setDeviceId(deviceBean.getId() + "");
        pushBean.setDeviceName(deviceBean.getDeviceName());
        pushBean.setHousesId(deviceBean.getRoomId());
        pushBean.setHousesName(deviceBean.getHousesName());
        pushBean.setRoomId(deviceBean.getRoomId());
        intent.putExtra("pushBean", pushBean);
        intent.putExtra("TAG", "CallRecordActivity");
        startActivity(intent);
    }
}
