/*
 * Turns a tapped menu item, described by a MenuSkipBean, into a screen launch. skipActivity first
 * enforces login and room-binding gates, then switchFlag maps the flag to a native activity, and
 * anything unmatched goes through startWebActivity to the X5 web activity when the network is up.
 * Every launch uses startActivityForResult with request code 1001, so the calling activity gets
 * results through onActivityResult. The class holds no state of its own.
 */
package com.tech.zkai.app;

import android.app.Activity;
import android.content.Intent;

import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.MenuSkipBean;
import com.tech.zkai.ui.AdvanceActivity;
import com.tech.zkai.ui.BingRoomManageActivity;
import com.tech.zkai.ui.BingRoomSelectActivity;
import com.tech.zkai.ui.DoorDeviceListActivity;
import com.tech.zkai.ui.DoorOpenRecordActivity;
import com.tech.zkai.ui.DoorTemPwdRecordActivity;
import com.tech.zkai.ui.FeeCostRecordActivity;
import com.tech.zkai.ui.FeePayActivity;
import com.tech.zkai.ui.LoginActivity;
import com.tech.zkai.ui.X5WebViewSystemActivity;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.NetworkUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.widget.dialog.DialogFactory;

import java.util.List;

public class MenuSkip {



    /**
     * Holder-class idiom: the JVM creates the instance once, on the first getInstance call,
     * without explicit locking.
     */
    private static class SingletonClassInstance {
        private static final MenuSkip instance = new MenuSkip();
    }
    private MenuSkip(){}

    public static MenuSkip getInstance() {
        return SingletonClassInstance.instance;
    }


    /*activity页面跳转 */
    public void skipActivity(Activity activity, MenuSkipBean menuSkipBean){

        /*未登录 跳到登陆页*/
        if (menuSkipBean.getLogin() != null && menuSkipBean.getLogin() == 0
                && UserInfoUtil.getUserInfo()==null){
            // Reached only when login is exactly 0 and no user is stored; a null login skips the
            // check, and testing null first avoids an unboxing exception. Returns without running
            // the room checks.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class),1001);
            return;

        }
        /*未绑定房子 跳到绑定房子 */
        if (menuSkipBean.getBingRoom() == 0) {
            // This gate runs only when the item's bingRoom value is 0; allList is every bound
            // room, and the emptiness of the second list decides the under-review dialog below.
            List<BingRoom> allList = BingRoomInfoUtil.getAllBingRoom();
            List<BingRoom> sureList = BingRoomInfoUtil.getSureBingRoom();

            // No bound room at all: a dialog offers to open the room selection screen, and nothing
            // else is launched.
            if (allList == null || allList.size()<1){
                DialogFactory.OnDialogClickListener listener = new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialog, String result) {
                        activity.startActivityForResult(new Intent(activity, BingRoomSelectActivity.class),1001);
                    }
                };
                DialogFactory.newDialogIos(activity, "请先绑定房间", "去绑定", true,listener);
                return;
            }else if (!MenuFlats.mine_wodefangwu.equals(menuSkipBean.getFlag())
                    && (sureList == null || sureList.size()<1 )){

                // Rooms exist but sureList is empty: every flag except mine_wodefangwu is stopped
                // with an under-review dialog leading to the room management screen. For example,
                // fee with one pending room shows the dialog, while mine_wodefangwu passes through
                // to switchFlag.
                DialogFactory.OnDialogClickListener listener = new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialog, String result) {
                        activity.startActivityForResult(new Intent(activity, BingRoomManageActivity.class),1001);
                    }
                };
                DialogFactory.newDialogIos(activity,"房屋审核中，\n审核需要1-2个工作日！", "查看房屋", true,listener);
                return;
            }

        }

        // A null or empty flag launches nothing.
        if (menuSkipBean != null && !Utils.isEmpty(menuSkipBean.getFlag()) ){

            switchFlag(activity, menuSkipBean);

        }else {
            Utils.isEmpty(menuSkipBean.getFlag());
        }

    }

    private void switchFlag(Activity activity, MenuSkipBean menuSkipBean) {
        // Checks run top to bottom with equals, so the first match wins; some screens serve
        // several flags, and the from extra tells DoorDeviceListActivity and FeeCostRecordActivity
        // which mode the caller wants.
        if (menuSkipBean.getFlag().equals(MenuFlats.mine_wodefangwu)){
            // 我的房屋
            activity.startActivityForResult(new Intent(activity, BingRoomManageActivity.class),1001);

        }else if (menuSkipBean.getFlag().equals(MenuFlats.main_fee)
                || menuSkipBean.getFlag().equals(MenuFlats.service_woyaojiaofei)){
            activity.startActivityForResult(new Intent(activity, FeePayActivity.class),1001);

        }else if (menuSkipBean.getFlag().equals(MenuFlats.mine_wodeyujiao)){
            activity.startActivityForResult(new Intent(activity, AdvanceActivity.class),1001);

        }else if (menuSkipBean.getFlag().equals(MenuFlats.mine_wuyezhangdan)){
            Intent intent = new Intent(activity, FeeCostRecordActivity.class);
            // 物业缴费列表数据来源
            intent.putExtra("from", MenuFlats.mine_wuyezhangdan);
            activity.startActivityForResult(intent,1001);

        }else if (menuSkipBean.getFlag().equals(MenuFlats.service_kaimenjilu)){
            activity.startActivityForResult(new Intent(activity, DoorOpenRecordActivity.class),1001);

        }else if (menuSkipBean.getFlag().equals(MenuFlats.service_chakanjiankong)){
            Intent intent = new Intent(activity, DoorDeviceListActivity.class);
            intent.putExtra("from", MenuFlats.service_chakanjiankong);
            activity.startActivityForResult(intent,1001);

        }else if (menuSkipBean.getFlag().equals(MenuFlats.service_fangketongxing)){
            Intent intent = new Intent(activity, DoorDeviceListActivity.class);
            intent.putExtra("from", MenuFlats.service_fangketongxing);
            activity.startActivityForResult(intent,1001);

        }else if (menuSkipBean.getFlag().equals(MenuFlats.service_menjinyaoshi)
                || menuSkipBean.getFlag().equals(MenuFlats.mine_menjin)){
            Intent intent = new Intent(activity, DoorDeviceListActivity.class);
            intent.putExtra("from", "Open_Door");
            activity.startActivityForResult(intent,1001);
        }else if (menuSkipBean.getFlag().equals(MenuFlats.mine_fangkejilu)) {
            activity.startActivityForResult(new Intent(activity, DoorTemPwdRecordActivity.class), 1001);

        }else {
            // Flags with no native screen need the network because they open a web page; offline
            // users get a toast instead.
            if (NetworkUtils.isNetworkAvailable()){
                startWebActivity(activity, menuSkipBean);
            }else {
                Utils.makeEventToast(activity, "请检查网络是否连接！", false);
            }

        }

    }

    private void startWebActivity(Activity activity, MenuSkipBean menuSkipBean) {
        // The subsystem branch and the non-empty URL branch open the same web activity; only an
        // item with neither shows a toast, using its title followed by the in-development suffix,
        // or a generic message when the title is empty.
        if (menuSkipBean.isSubsystem()){
            goSystem(activity, menuSkipBean);
        }else if (!Utils.isEmpty(menuSkipBean.getUrl())){
            goSystem(activity, menuSkipBean);
        }else {
            Utils.makeEventToast(activity,
                    Utils.isEmpty(menuSkipBean.getTitle()) ? "功能开发中！" : menuSkipBean.getTitle() + "开发中", false);
        }

    }

    /**
     * The whole bean is passed as the menuSkipBean extra, which requires MenuSkipBean to be
     * Serializable or Parcelable.
     */
    private void goSystem( Activity activity, MenuSkipBean menuSkipBean) {
        Intent intent = new Intent(activity, X5WebViewSystemActivity.class);
        // 打开指定URL地址
        intent.putExtra("menuSkipBean",menuSkipBean);
        activity.startActivityForResult(intent,1001);
    }




}
