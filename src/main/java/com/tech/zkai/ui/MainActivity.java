/*
 * Hosts a bottom tab bar whose home, service and mine tabs are three fragments added once into a
 * shared container and switched by hide/show transactions, while the fourth tab and the centre
 * button open other screens. Setup runs once from initEventAndData: it adds the fragments, wires
 * the clicks, requests the server menu, registers a broadcast receiver, asks for runtime
 * permissions and, on newer systems, starts a notification service plus a repeating permission
 * check. Every resume asks for version info, unless a download is running, and re-applies the
 * current tab. All three network calls go through the presenter's requestCompleteUrl, and the path
 * string passed there comes back as the what key that onSuccess and onError switch on. The menu
 * list stored from that reply supplies tab titles, icons and the fourth tab's target, so the tab
 * code checks its size before each use.
 */
package com.tech.zkai.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.MenuSkip;
import com.tech.zkai.base.activity.MVPFragmentActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.DeviceBean;
import com.tech.zkai.model.MenuBean;
import com.tech.zkai.model.MenuSkipBean;
import com.tech.zkai.model.VersionBean;
import com.tech.zkai.permission.FloatWindowManager;
import com.tech.zkai.permission.NotificationManager;
import com.tech.zkai.service.keepAalive.MyNotificationService;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.FastJsonUtils;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UpgradeManager;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The field menu remembers the last fragment tab, so onResume can show it again after another
 * screen closes; the centre button has no tab state because it only starts the door-opening flow.
 */
public class MainActivity extends MVPFragmentActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {

    /**
     * These views are filled when ButterKnife.bind runs in onCreate; the centre slot has no title
     * view, which is why the title and colour code skips menu entry index 2.
     */
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.menu1_im)
    ImageView menu1Im;
    @BindView(R.id.menu1_name)
    TextView menu1Name;
    @BindView(R.id.menu1_btn)
    LinearLayout menu1Btn;
    @BindView(R.id.menu2_im)
    ImageView menu2Im;
    @BindView(R.id.menu2_name)
    TextView menu2Name;
    @BindView(R.id.menu2_btn)
    LinearLayout menu2Btn;
    @BindView(R.id.menu3_im)
    ImageView menu3Im;
    @BindView(R.id.menu3_btn)
    LinearLayout menu3Btn;
    @BindView(R.id.menu4_im)
    ImageView menu4Im;
    @BindView(R.id.menu4_name)
    TextView menu4Name;
    @BindView(R.id.menu4_btn)
    LinearLayout menu4Btn;
    @BindView(R.id.menu5_im)
    ImageView menu5Im;
    @BindView(R.id.menu5_name)
    TextView menu5Name;
    @BindView(R.id.menu5_btn)
    LinearLayout menu5Btn;
    @BindView(R.id.main_btn)
    LinearLayout mainBtn;

    /**
     * Assigned in initFragment; every tab switch starts its transaction from it, so no tab method
     * may run before initFragment.
     */
    private FragmentManager fm;
    /**
     * Set only to 1, 2 or 5 by the code here; startMenu4 leaves it unchanged because it opens
     * another screen, so coming back from that screen re-selects the tab that was showing before.
     */
    private int menu = 1;
    /**
     * Registered in initView and unregistered in onDestroy; the null check there covers a destroy
     * that happens before initView ran.
     */
    MainReceiver mainReceiver;
    /**
     * Server menu entries in tab order, index 0 to 4 for tabs 1 to 5. It stays null until the menu
     * reply arrives; tab code reads it only when it has more than 4 entries, or more than 3 for
     * tab 4.
     */
    private List<MenuBean> queryMenuBeanList;
    /** Checks the notification permission; cancelled in onDestroy. */
    private Timer timer;


    /**
     * A no-argument Handler attaches to the looper of the thread that constructs it, here the
     * activity's main thread, so the timer's background thread posts here instead of running the
     * check itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // The message content is ignored; every message, whatever its what value, runs the
        // notification permission check.
        @Override
        public void handleMessage(Message message) {
            NotificationManager.getInstance().permissionApply(MainActivity.this);
        }
    };

    /**
     * The nested holder class is initialised on the first call, so the instance is created lazily,
     * only once, by class initialisation.
     */
    public static MainActivity getInstance() {
        return SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final MainActivity instance = new MainActivity();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Fills mPresenter, which the requests started from initView use, so injection has to happen
     * before them.
     */
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        // The fragments have to be added before any tab method hides or shows them.
        initFragment();

        menu1Btn.setOnClickListener(this);
        menu2Btn.setOnClickListener(this);
        menu3Btn.setOnClickListener(this);
        menu4Btn.setOnClickListener(this);
        menu5Btn.setOnClickListener(this);
        // The centre icon and its surrounding container both lead to the door-opening flow, so a
        // tap on either works.
        menu3Im.setOnClickListener(this);
        // The reply arrives asynchronously; until it does, the icons and titles are not changed
        // and startMenu4 only shows a loading toast.
        queryMenu();
        mainReceiver = new MainReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string must match the one checked in MainReceiver.onReceive.
        filter.addAction("main.reportsucc");
        registerReceiver(mainReceiver, filter);

        requestCameraPermission();

        FloatWindowManager.getInstance().applyFloatWindow(this);
        // The service and the timer are only set up on API 18 and above; below that timer stays
        // null, which onDestroy checks before cancelling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startServiceIntent(MyNotificationService.class);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so it only posts an empty
                    // message to the main-thread handler.
                    mHandler.sendEmptyMessage(0);
                }
            }, 5000, 30 * 1000);//5秒后检查通知权限，之后每30秒检查一次
        }
    }

    @Override
    protected void onResume() {
        // Also runs right after the first setup, so the current tab's method runs again and
        // refreshes its fragment and icons each time the screen returns.
        super.onResume();
        // No version request is sent while UpgradeManager.inDownload is set, so a running upgrade
        // does not start another check and prompt.
        if (!UpgradeManager.inDownload) {
            getVersion();
        }
        switch (menu) {
            case 1:
                startMenu1();
                break;
            case 2:
                startMenu2();
                break;
            case 4:
                startMenu4();
                break;
            case 5:
                startMenu5();
                break;

            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu1_btn:
                startMenu1();
                break;
            case R.id.menu2_btn:
                startMenu2();
                break;
            // Tab 3 has no fragment; both of its view ids go to the door-opening flow instead of
            // switching tabs.
            case R.id.menu3_btn:
            case R.id.menu3_im:
                initOpenDoorBtn();
                break;
            case R.id.menu4_btn:
                startMenu4();
                break;
            case R.id.menu5_btn:
                startMenu5();
                break;
            default:
                break;

        }
    }

    /**
     * Not logged in: open login for result 1001. No bound room: open room selection. No default
     * room: open room switching. Otherwise request the device list. The progress dialog is
     * dismissed in both room branches before they navigate away, and by the presenter when the
     * device list's reply or error comes.
     */
    private void initOpenDoorBtn() {//开门入口
        //判断是否登录，bingroom，然后查询设备。然后再验证
        if (UserInfoUtil.getUserInfo() == null) {
            // Request code 1001 is also used for the scan web page; onActivityResult here tests
            // only result codes, so returning from login changes nothing on this screen.
            startActivityForResult(new Intent(this, LoginActivity.class), 1001);
        } else {
            DialogMaker.showProgressDialog(this, getResources().getString(R.string.loading));
            List<BingRoom> allBingRoom = BingRoomInfoUtil.getAllBingRoom();
            if (allBingRoom == null || allBingRoom.size() <= 0) {
                DialogMaker.dismissProgressDialog();
                //选绑房
                startActivity(new Intent(this, BingRoomSelectActivity.class));
            } else {
                BingRoom defaultBingRoom = BingRoomInfoUtil.getDefaultBingRoom();
                if (defaultBingRoom == null) {
                    //切换房间
                    DialogMaker.dismissProgressDialog();
                    startActivity(new Intent(this, BingRoomChangeActivity.class));
                } else {
                    //请求
                    requstDevices();
                }
            }
        }
    }

    //跳转门禁设备列表
    private void goToDoorDeviceList() {
        // Reached when the device reply holds two or more devices; the list screen receives
        // from=Open_Door as an extra.
        Intent intent = new Intent(this, DoorDeviceListActivity.class);
        intent.putExtra("from", "Open_Door");
        startActivity(intent);
    }

    /**
     * Only called from initOpenDoorBtn after its login check, so getUserInfo() is not null here.
     * The reply goes to DevicesSussess, an error to the device case in onError.
     */
    private void requstDevices() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userCode", UserInfoUtil.getUserInfo().getCode());
        map.put("terminal", "Android");
        //版本号信息
        map.put("versionName", Utils.getLocalVersionName(APPApplication.getApp()));
        map.put("versionCode", Utils.getLocalVersionCode(APPApplication.getApp()));
        // The path also serves as the what key in onSuccess and onError, so changing it means
        // changing those cases too.
        mPresenter.requestCompleteUrl("https://api.example/", "owner/device/get/v2", map);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void startMenu5() {
        // Tab 5 uses a transparent status bar, while tabs 1, 2 and 4 set statusBarColor.
        StatusBarUtils.setTransparentForWindow(this);
        TabMineFragment.getInstance().updata();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only entry 4 gets its click logo and only the fifth label gets btn_bg; with a list of
        // four entries, for example, size > 4 fails and icons and colours stay as they were.
        if (queryMenuBeanList != null && queryMenuBeanList.size() > 4) {
            changeMenuState(queryMenuBeanList.get(0).getLogo(), queryMenuBeanList.get(1).getLogo(), queryMenuBeanList.get(2).getLogo(), queryMenuBeanList.get(3).getLogo(), queryMenuBeanList.get(4).getClickLogo(), R.color.text_normal, R.color.text_normal, R.color.text_normal, R.color.btn_bg);
        }
        transaction.hide(TabMainFragment.getInstance());//menu==1
        transaction.hide(TabServiceFragment.getInstance());
        transaction.show(TabMineFragment.getInstance());
        menu = 5;
        transaction.commit();


    }

    /**
     * Builds a MenuSkipBean from menu entry 3 and hands navigation to MenuSkip; no fragment
     * changes and menu keeps its old value. It needs only four entries (size > 3), unlike the
     * fragment tabs, which need five.
     */
    private void startMenu4() {
        StatusBarUtils.statusBarColor(this);
        if (queryMenuBeanList != null && queryMenuBeanList.size() > 3) {
            MenuBean menuBean = queryMenuBeanList.get(3);
            // The two empty strings fill the bean's extra constructor slots, which this tab does
            // not use.
            MenuSkipBean menuSkipBean = new MenuSkipBean(menuBean.getUrl(), menuBean.getFlag(), menuBean.getAppNo(),
                    menuBean.getTitle(), menuBean.getLogin(), menuBean.getBingRoom(), "", "", menuBean.isSubsystem());
            MenuSkip.getInstance().skipActivity(this, menuSkipBean);

        } else {
            Utils.makeEventToast(this, "功能加载中请稍后！", false);
        }

    }

    private void startMenu2() {
        StatusBarUtils.statusBarColor(this);
        TabServiceFragment.getInstance().updata();
        FragmentTransaction transaction = fm.beginTransaction();
        if (queryMenuBeanList != null && queryMenuBeanList.size() > 4) {
            changeMenuState(queryMenuBeanList.get(0).getLogo(), queryMenuBeanList.get(1).getClickLogo(), queryMenuBeanList.get(2).getLogo(), queryMenuBeanList.get(3).getLogo(), queryMenuBeanList.get(4).getLogo(), R.color.text_normal, R.color.btn_bg, R.color.text_normal, R.color.text_normal);
        }
        transaction.hide(TabMainFragment.getInstance());//menu==1
        transaction.show(TabServiceFragment.getInstance());
        menu = 2;
        // hide and commit are chained; commit only schedules the transaction, so the fragment swap
        // happens asynchronously on the main thread.
        transaction.hide(TabMineFragment.getInstance()).commit();
    }

    private void startMenu1() {
        StatusBarUtils.statusBarColor(this);
        // Entry 0 gets its click logo and the first label gets btn_bg; every other tab shows its
        // plain logo and text_normal.
        if (queryMenuBeanList != null && queryMenuBeanList.size() > 4) {
            changeMenuState(queryMenuBeanList.get(0).getClickLogo(), queryMenuBeanList.get(1).getLogo(), queryMenuBeanList.get(2).getLogo(), queryMenuBeanList.get(3).getLogo(), queryMenuBeanList.get(4).getLogo(), R.color.btn_bg, R.color.text_normal, R.color.text_normal, R.color.text_normal);
        }
        TabMainFragment.getInstance().updata();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(TabMainFragment.getInstance());
        menu = 1;
        transaction.hide(TabServiceFragment.getInstance());
        transaction.hide(TabMineFragment.getInstance()).commit();

    }

    /**
     * Takes five icon URLs in tab order but only four colours, because tab 3 has no label. Callers
     * pass the click logo and btn_bg for the selected tab and the plain logo and text_normal for
     * the rest.
     */
    private void changeMenuState(String logoUrl1, String logoUrl2, String logoUrl3, String logoUrl4, String logoUrl5, int color1, int color2, int color4, int color5) {
        // Glide loads each URL asynchronously into its ImageView, tied to mContext's lifecycle.
        Glide.with(mContext).load(logoUrl1).into(menu1Im);
        Glide.with(mContext).load(logoUrl2).into(menu2Im);
        Glide.with(mContext).load(logoUrl3).into(menu3Im);
        Glide.with(mContext).load(logoUrl4).into(menu4Im);
        Glide.with(mContext).load(logoUrl5).into(menu5Im);

        menu1Name.setTextColor(APPApplication.getApp().getResources().getColor(color1));

        menu2Name.setTextColor(APPApplication.getApp().getResources().getColor(color2));

        menu4Name.setTextColor(APPApplication.getApp().getResources().getColor(color4));

        menu5Name.setTextColor(APPApplication.getApp().getResources().getColor(color5));
    }

    private void getVersion() {
        // Sends clientType 1 and terminal Android as fixed values; the reply goes to
        // versionSussess, and errors on this path are ignored in onError.
        Map<String, Object> map = new HashMap<>();
        map.put("clientType", "1");
        map.put("terminal", "Android");
        mPresenter.requestCompleteUrl("https://api.example/", "android/version/get/v2", map);
    }

    private void queryMenu() {
        // Sends an empty parameter map; the reply fills queryMenuBeanList, and an error sets
        // built-in tab titles instead.
        HashMap<String, Object> map = new HashMap<>();
        mPresenter.requestCompleteUrl("https://api.example/", "android/menu/queryMenu", map);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after super.onCreate has run.
        ButterKnife.bind(this);
    }


    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its fragments stay alive.
        moveTaskToBack(true);
    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver and cancels the timer so neither outlives the activity; after
        // cancel no further timer runs start.
        super.onDestroy();
        if (mainReceiver != null) {
            unregisterReceiver(mainReceiver);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("main.reportsucc")) {

            }
        }
    }

    /**
     * Dispatches by the request path given to requestCompleteUrl; paths not listed here are
     * ignored.
     */
    @Override
    public void onSuccess(HttpResponseBean bean, String what) {
        switch (what) {
            case "android/menu/queryMenu":
                queryMenuSussess(bean);
                break;
            case "android/version/get/v2":
                versionSussess(bean);

                break;
            case "owner/device/get/v2":
                DevicesSussess(bean);
                break;
        }
    }

    /**
     * Parses the data as a DeviceBean list: more than one device opens the list screen, exactly
     * one opens DoorOpenActivity with that device, and a null or empty list shows a no-device
     * dialog. For example, three devices go to the list, while a single device skips it.
     */
    private void DevicesSussess(HttpResponseBean bean) {
        List<DeviceBean> list = FastJsonUtils.getListBean(bean.getData(), DeviceBean.class);
        if (list != null && list.size() > 1) {
            //跳转门禁设备列表
            goToDoorDeviceList();
        } else if (list != null && list.size() == 1) {
            DeviceBean deviceBean = list.get(0);
            Intent intent = new Intent(this, DoorOpenActivity.class);
            // putExtra accepts an object only as Serializable or Parcelable, so DeviceBean must be
            // one of those for this call to compile.
            intent.putExtra("deviceBean", deviceBean);
            startActivity(intent);
        } else {
            DialogFactory.exitDialogIos(this, "当前房屋未绑定设备！");
        }
    }

    private void queryMenuSussess(HttpResponseBean bean) {
        // Replaces the list even when parsing gives null or fewer entries, which disables the tab
        // code's icon changes until a later reply.
        queryMenuBeanList = FastJsonUtils.getListBean(bean.getData(), MenuBean.class);
        // Titles are only set with at least five entries, skipping index 2, which has no label;
        // icons are not loaded here but on the next tab selection.
        if (queryMenuBeanList != null && queryMenuBeanList.size() > 4) {
            menu1Name.setText(queryMenuBeanList.get(0).getTitle());
            menu2Name.setText(queryMenuBeanList.get(1).getTitle());
            menu4Name.setText(queryMenuBeanList.get(3).getTitle());
            menu5Name.setText(queryMenuBeanList.get(4).getTitle());
        }
    }

    /**
     * Adds all three fragments to one container once and shows only the home fragment; later tab
     * switches only hide and show these same instances, so each keeps its views.
     */
    private void initFragment() {

        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.add(R.id.fragment, TabMainFragment.getInstance());
        transaction.add(R.id.fragment, TabServiceFragment.getInstance());
        transaction.add(R.id.fragment, TabMineFragment.getInstance());
        menu = 1;
        transaction.hide(TabServiceFragment.getInstance());
        transaction.hide(TabMineFragment.getInstance());
        transaction.show(TabMainFragment.getInstance()).commit();
        StatusBarUtils.statusBarColor(this);

    }


    /**
     * Offers an upgrade only when the installed versionCode is below the server's and the server
     * version differs from the one saved under serverVersion (default 0). Example: installed 5,
     * server 7, saved 7 gives no prompt; saved 0 or 6 runs UpgradeManager's check.
     */
    private void versionSussess(HttpResponseBean bean) {
        VersionBean versionBean = FastJsonUtils.getSingleBean(bean.getData(), VersionBean.class);
        // The server sends versionCode as a string, parsed here with Integer.parseInt.
        int serverVersion = Integer.parseInt(versionBean.getVersionCode());
        String versionName = versionBean.getVersionName();
        String downUrl = versionBean.getDownloadUrl();
        String updataInfo = versionBean.getVersionDescribe();
        String forceUpdate = versionBean.getForceUpdate();
        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageInfo packInfo;
        int currentVersion;
        int updataVersion = (int) SPUtils.getData("serverVersion", 0);
        try {
            // Looks up this app's own package to read the installed versionCode; the catch only
            // covers that lookup failing.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            currentVersion = packInfo.versionCode;
            if (currentVersion < serverVersion && updataVersion != serverVersion) {
                UpgradeManager.getUpgradeManager(this, downUrl, updataInfo, forceUpdate, serverVersion, versionName).checkUpdateInfo();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorString, String what) {
        // Version errors are silent; a failed menu query keeps queryMenuBeanList as it was and
        // sets the four labels from string resources; a failed device request shows the error text
        // in a dialog its button closes.
        switch (what) {
            case "android/version/get/v2":
                break;
            case "android/menu/queryMenu":
                menu1Name.setText(getResources().getString(R.string.home_page));
                menu2Name.setText(getResources().getString(R.string.service));
                menu4Name.setText(getResources().getString(R.string.optimization));
                menu5Name.setText(getResources().getString(R.string.mine));
                break;
            case "owner/device/get/v2":
                DialogFactory.newDialogIos(this, errorString, "我知道了", false, new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialogFactory, String text) {
                        dialogFactory.cancel();
                    }
                });
                break;
        }
    }

    private void requestCameraPermission() {
        // Runtime permissions exist only above LOLLIPOP_MR1 (API 23 and up), so older systems skip
        // this.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.SYSTEM_ALERT_WINDOW)
                            != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS)
                            != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.MODIFY_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.DISABLE_KEYGUARD)
                            != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.WAKE_LOCK)
                            != PackageManager.PERMISSION_GRANTED) {

                // If any of the nine checks fails, all nine permissions are requested together in
                // one system request with request code 0.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.MODIFY_PHONE_STATE, Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK}, 0);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code, not the request code: a scan result (CaptureActivity.RESULT_SCAN
        // or 10020) with data opens the scan web page, with an empty string replacing a null or
        // empty result or title.
        if ((resultCode == CaptureActivity.RESULT_SCAN || resultCode == 10020) && data != null) {//扫码开门
            String result = data.getStringExtra("result");
            String title = data.getStringExtra("title");
            Intent intent = new Intent(this, X5WebViewScanActivity.class);
            MenuSkipBean menuSkipBean = new MenuSkipBean();
            menuSkipBean.setUrl(Utils.isEmpty(result) ? "" : result);
            menuSkipBean.setTitle(Utils.isEmpty(title) ? "" : title);
            intent.putExtra("menuSkipBean", menuSkipBean);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void startServiceIntent(Class<?> service) {
        startService(new Intent(this, service));
    }

}
