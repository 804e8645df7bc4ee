/*
 * Dagger component, scoped with ActivityScope, that injects the listed screens. It draws bindings
 * from ActivityModule and from whatever AppComponent exposes through its provision methods, such
 * as RetrofitHelper. Dagger generates the implementation. Each inject overload fills the @Inject
 * fields of its activity class and of that class's superclasses, including the presenter and
 * helper assigned by the MVP members injectors.
 */
package com.tech.zkai.base.di.component;

import com.tech.zkai.base.di.module.ActivityModule;
import com.tech.zkai.base.di.scope.ActivityScope;
import com.tech.zkai.ui.AdvanceActivity;
import com.tech.zkai.ui.AdvanceDetailActivity;
import com.tech.zkai.ui.AdvancePaymentActivity;
import com.tech.zkai.ui.BingRoomBuildingActivity;
import com.tech.zkai.ui.BingRoomChangeActivity;
import com.tech.zkai.ui.BingRoomCheckActivity;
import com.tech.zkai.ui.BingRoomHousesActivity;
import com.tech.zkai.ui.BingRoomManageActivity;
import com.tech.zkai.ui.BingRoomRoomActivity;
import com.tech.zkai.ui.BingRoomUnitActivity;
import com.tech.zkai.ui.DoorCallProgressActivity;
import com.tech.zkai.ui.DoorCallRecordActivity;
import com.tech.zkai.ui.DoorDeviceListActivity;
import com.tech.zkai.ui.DoorOpenActivity;
import com.tech.zkai.ui.DoorOpenRecordActivity;
import com.tech.zkai.ui.DoorTemPwdActivity;
import com.tech.zkai.ui.DoorTemPwdRecordActivity;
import com.tech.zkai.ui.FeeCostDetailActivity;
import com.tech.zkai.ui.FeeCostRecordActivity;
import com.tech.zkai.ui.FeePayActivity;
import com.tech.zkai.ui.FeePaymentActivity;
import com.tech.zkai.ui.FeePaymentDetailActivity;
import com.tech.zkai.ui.FeePaymentRecordActivity;
import com.tech.zkai.ui.LoginActivity;
import com.tech.zkai.ui.MainActivity;
import com.tech.zkai.ui.MessageCenterActivity;
import com.tech.zkai.ui.MessageDetailsActivity;
import com.tech.zkai.ui.MessageSystemActivity;
import com.tech.zkai.ui.RegistActivity;
import com.tech.zkai.ui.RegistSuccessActivity;
import com.tech.zkai.ui.SettingActivity;
import com.tech.zkai.ui.UpdatePasswordActivity;
import com.tech.zkai.ui.UserInfoActivity;
import com.tech.zkai.ui.UserInfoUpdataActivity;
import com.tech.zkai.ui.WellComeActivity;
import com.tech.zkai.ui.X5WebViewPayActivity;
import com.tech.zkai.ui.X5WebViewScanActivity;
import com.tech.zkai.ui.X5WebViewSystemActivity;

import dagger.Component;

/**
 * 管理ActivityModule-注入到Activity中
 */
@ActivityScope
@Component(dependencies = AppComponent.class,modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Dagger chooses the overload by the argument's static type. The activity must therefore be
     * passed typed as its own class, or only the fields of the declared type are filled.
     */
    void inject(WellComeActivity activity);
    /**
     * Every ActivityScope binding is shared by all activities injected from the same component
     * instance. Building a separate component per activity gives each one its own copies.
     */
    void inject(MainActivity activity);
    void inject(LoginActivity activity);
    void inject(RegistSuccessActivity activity);
    void inject(RegistActivity activity);
    void inject(UserInfoActivity activity);
    void inject(MessageCenterActivity activity);
    void inject(MessageDetailsActivity activity);
    void inject(MessageSystemActivity activity);
    void inject(UserInfoUpdataActivity activity);
    void inject(SettingActivity activity);
    void inject(UpdatePasswordActivity activity);
    void inject(AdvanceActivity activity);
    void inject(AdvancePaymentActivity activity);
    void inject(AdvanceDetailActivity activity);
    void inject(FeePaymentActivity activity);
    void inject(FeePayActivity activity);
    void inject(FeePaymentDetailActivity activity);
    void inject(FeePaymentRecordActivity activity);
    void inject(FeeCostRecordActivity activity);
    void inject(FeeCostDetailActivity activity);
    void inject(BingRoomBuildingActivity activity);
    void inject(BingRoomChangeActivity activity);
    void inject(BingRoomRoomActivity activity);
    void inject(BingRoomUnitActivity activity);
    void inject(BingRoomHousesActivity activity);
    void inject(BingRoomCheckActivity activity);
    void inject(BingRoomManageActivity activity);
    /**
     * The three web-view screens are injected the same way as the others. Each needs its own
     * overload because Dagger does not dispatch on the runtime subclass.
     */
    void inject(X5WebViewScanActivity activity);
    void inject(X5WebViewSystemActivity activity);
    void inject(X5WebViewPayActivity activity);
    void inject(DoorOpenActivity activity);
    void inject(DoorCallRecordActivity activity);
    void inject(DoorTemPwdRecordActivity activity);
    void inject(DoorOpenRecordActivity activity);
    void inject(DoorTemPwdActivity activity);
    void inject(DoorDeviceListActivity activity);
    /**
     * A new activity needing injection must get its own overload here. If it extends a listed
     * activity, calling inject on it would still compile but would silently fill only the parent's
     * fields.
     */
    void inject(DoorCallProgressActivity activity);

}
