/*
 * Wires the presenters and dependencies of each activity screen. A Builder takes an ActivityModule
 * and an AppComponent, and build() checks that both are set before the constructor runs
 * initialize() once. The RetrofitHelper always comes from the AppComponent. A BaseMvpPresenter is
 * created by a factory whose injector passes through to the RxPresenter injector. Two base
 * injectors, one for MVPActivity and one for MVPFragmentActivity, each receive the presenter
 * provider and the RetrofitHelper provider. Every per-screen injector delegates to one of these
 * two, and each inject method forwards to its stored injector, so all wiring is fixed when the
 * component is built.
 */
package com.tech.zkai.base.di.component;

import android.app.Activity;

import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.activity.MVPActivity_MembersInjector;
import com.tech.zkai.base.activity.MVPFragmentActivity;
import com.tech.zkai.base.activity.MVPFragmentActivity_MembersInjector;
import com.tech.zkai.base.di.module.ActivityModule;
import com.tech.zkai.base.di.module.ActivityModule_ProvideActivityFactory;
import com.tech.zkai.base.http.RetrofitHelper;
import com.tech.zkai.base.mvp.RxPresenter;
import com.tech.zkai.base.mvp.RxPresenter_MembersInjector;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter_Factory;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * One instance serves one activity scope. All fields are assigned in initialize() during
 * construction and are not reassigned afterwards, so every inject method can be called as soon as
 * build() returns.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wrapped in ScopedProvider, so the Activity from ActivityModule is created on the first get()
   * and the same instance is returned for the life of this component.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Unscoped, so every get() asks the AppComponent again. The presenter chain and both activity
   * injectors share this one provider.
   */
  private Provider<RetrofitHelper> retrofitHelperProvider;

  /**
   * Fills the members that RxPresenter declares, taking their values from retrofitHelperProvider.
   */
  private MembersInjector<RxPresenter<BaseMvpContract.View>> rxPresenterMembersInjector;

  /**
   * Reuses the RxPresenter injector, so a BaseMvpPresenter receives exactly the members declared
   * on its RxPresenter part.
   */
  private MembersInjector<BaseMvpPresenter> baseMvpPresenterMembersInjector;

  /**
   * Unscoped. Each get() builds a new presenter and runs baseMvpPresenterMembersInjector on it, so
   * each injected activity gets its own presenter.
   */
  private Provider<BaseMvpPresenter> baseMvpPresenterProvider;

  /**
   * Base injector shared by every screen except MainActivity. It sets the presenter and the
   * RetrofitHelper on an MVPActivity.
   */
  private MembersInjector<MVPActivity<BaseMvpPresenter>> mVPActivityMembersInjector;

  /**
   * Each per-screen field from here on is only a delegating wrapper around one of the two base
   * injectors. Screens therefore receive only the members their MVP base class declares, and
   * nothing of their own.
   */
  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  private MembersInjector<UserInfoUpdataActivity> userInfoUpdataActivityMembersInjector;

  private MembersInjector<WellComeActivity> wellComeActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Counterpart of mVPActivityMembersInjector for MVPFragmentActivity subclasses. Within this
   * component it backs only MainActivity.
   */
  private MembersInjector<MVPFragmentActivity<BaseMvpPresenter>>
      mVPFragmentActivityMembersInjector;

  /**
   * The one screen field that delegates to the fragment-activity injector instead of the
   * MVPActivity one.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<RegistActivity> registActivityMembersInjector;

  private MembersInjector<RegistSuccessActivity> registSuccessActivityMembersInjector;

  private MembersInjector<UpdatePasswordActivity> updatePasswordActivityMembersInjector;

  private MembersInjector<BingRoomHousesActivity> bingRoomHousesActivityMembersInjector;

  private MembersInjector<BingRoomBuildingActivity> bingRoomBuildingActivityMembersInjector;

  private MembersInjector<BingRoomUnitActivity> bingRoomUnitActivityMembersInjector;

  private MembersInjector<BingRoomRoomActivity> bingRoomRoomActivityMembersInjector;

  private MembersInjector<BingRoomCheckActivity> bingRoomCheckActivityMembersInjector;

  private MembersInjector<BingRoomChangeActivity> bingRoomChangeActivityMembersInjector;

  private MembersInjector<BingRoomManageActivity> bingRoomManageActivityMembersInjector;

  private MembersInjector<FeePayActivity> feePayActivityMembersInjector;

  private MembersInjector<FeePaymentRecordActivity> feePaymentRecordActivityMembersInjector;

  private MembersInjector<FeePaymentDetailActivity> feePaymentDetailActivityMembersInjector;

  private MembersInjector<FeeCostRecordActivity> feeCostRecordActivityMembersInjector;

  private MembersInjector<FeeCostDetailActivity> feeCostDetailActivityMembersInjector;

  private MembersInjector<FeePaymentActivity> feePaymentActivityMembersInjector;

  private MembersInjector<AdvanceActivity> advanceActivityMembersInjector;

  private MembersInjector<AdvanceDetailActivity> advanceDetailActivityMembersInjector;

  private MembersInjector<X5WebViewSystemActivity> x5WebViewSystemActivityMembersInjector;

  private MembersInjector<X5WebViewPayActivity> x5WebViewPayActivityMembersInjector;

  private MembersInjector<X5WebViewScanActivity> x5WebViewScanActivityMembersInjector;

  private MembersInjector<AdvancePaymentActivity> advancePaymentActivityMembersInjector;

  private MembersInjector<DoorCallProgressActivity> doorCallProgressActivityMembersInjector;

  private MembersInjector<DoorDeviceListActivity> doorDeviceListActivityMembersInjector;

  private MembersInjector<DoorOpenActivity> doorOpenActivityMembersInjector;

  private MembersInjector<DoorOpenRecordActivity> doorOpenRecordActivityMembersInjector;

  private MembersInjector<DoorTemPwdActivity> doorTemPwdActivityMembersInjector;

  private MembersInjector<DoorTemPwdRecordActivity> doorTemPwdRecordActivityMembersInjector;

  private MembersInjector<DoorCallRecordActivity> doorCallRecordActivityMembersInjector;

  private MembersInjector<MessageCenterActivity> messageCenterActivityMembersInjector;

  private MembersInjector<MessageSystemActivity> messageSystemActivityMembersInjector;

  private MembersInjector<MessageDetailsActivity> messageDetailsActivityMembersInjector;

  /**
   * Private so that the null checks in Builder.build() cannot be skipped: a component always has
   * both a module and an AppComponent.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The only way to get an instance. Call activityModule(...) and appComponent(...), then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. Each create or delegatingTo call captures the current field
   * value, so a provider must be assigned before any injector that uses it; reordering would
   * capture null. The chain runs: Activity provider, RetrofitHelper provider, presenter injectors,
   * presenter factory, base activity injectors, then the per-screen wrappers.
   */
  private void initialize(final Builder builder) {

    // The factory reads the module supplied to the Builder. ScopedProvider then caches its first
    // result.
    this.provideActivityProvider =
        ScopedProvider.create(
            ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Adapts the AppComponent's retrofitHelper() method to the Provider interface that the
    // injectors below expect.
    this.retrofitHelperProvider =
        new Factory<RetrofitHelper>() {
          // Copies the reference at construction time. Calling appComponent(...) on the Builder
          // after build() therefore does not change what this component uses.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RetrofitHelper get() {
            // Called on every get(), because no caching wraps this factory.
            RetrofitHelper provided = appComponent.retrofitHelper();
            // A null from the AppComponent fails right away with NullPointerException. It is never
            // stored into a presenter or activity field.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The root of the presenter chain. Presenters get their RetrofitHelper through this injector,
    // not through a constructor argument.
    this.rxPresenterMembersInjector =
        RxPresenter_MembersInjector.create(retrofitHelperProvider);

    // The lambda-free pass-through keeps the types separate. BaseMvpPresenter needs an injector of
    // its own type, while the work is done by the RxPresenter one.
    this.baseMvpPresenterMembersInjector =
        MembersInjectors.delegatingTo(rxPresenterMembersInjector);

    // The factory builds the presenter and then applies the injector. Changing BaseMvpPresenter's
    // constructor requires a matching factory.
    this.baseMvpPresenterProvider =
        BaseMvpPresenter_Factory.create(baseMvpPresenterMembersInjector);

    // noOp() stands for the members of the activity's supertypes, since nothing is injected above
    // MVPActivity. The raw cast only satisfies the generic parameter and has no effect at run
    // time.
    this.mVPActivityMembersInjector =
        MVPActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), baseMvpPresenterProvider,
            retrofitHelperProvider);

    // The raw cast lets the MVPActivity injector be used where a SettingActivity injector is
    // needed. Injection works on the MVPActivity part of the object.
    this.settingActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.userInfoActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.userInfoUpdataActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.wellComeActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.loginActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    // Built the same way as the MVPActivity injector, but for the MVPFragmentActivity base class.
    // It shares the same presenter factory and RetrofitHelper provider.
    this.mVPFragmentActivityMembersInjector =
        MVPFragmentActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), baseMvpPresenterProvider,
            retrofitHelperProvider);

    // If MainActivity's base class changes, this line must change too, or injection would target
    // the wrong base type.
    this.mainActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPFragmentActivityMembersInjector);

    // From here to the end of initialize(), each screen is wired exactly like SettingActivity,
    // through the MVPActivity injector.
    this.registActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.registSuccessActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.updatePasswordActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.bingRoomHousesActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.bingRoomBuildingActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.bingRoomUnitActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.bingRoomRoomActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.bingRoomCheckActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.bingRoomChangeActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.bingRoomManageActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.feePayActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.feePaymentRecordActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.feePaymentDetailActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.feeCostRecordActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.feeCostDetailActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.feePaymentActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.advanceActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.advanceDetailActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.x5WebViewSystemActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.x5WebViewPayActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.x5WebViewScanActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    // Like the other wrappers, AdvancePaymentActivity gets only the MVPActivity members.
    this.advancePaymentActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.doorCallProgressActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.doorDeviceListActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.doorOpenActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.doorOpenRecordActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.doorTemPwdActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.doorTemPwdRecordActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.doorCallRecordActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.messageCenterActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    this.messageSystemActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);

    // The last wrapper. After this, every injector field is non-null.
    this.messageDetailsActivityMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPActivityMembersInjector);
  }

  /**
   * Each inject method forwards the given activity to its own injector field. Each call produces a
   * fresh presenter for that activity through baseMvpPresenterProvider.
   */
  @Override
  public void inject(SettingActivity settingActivity) {
    settingActivityMembersInjector.injectMembers(settingActivity);
  }

  @Override
  public void inject(UserInfoActivity userInfoActivity) {
    userInfoActivityMembersInjector.injectMembers(userInfoActivity);
  }

  @Override
  public void inject(UserInfoUpdataActivity userInfoUpdataActivity) {
    userInfoUpdataActivityMembersInjector.injectMembers(userInfoUpdataActivity);
  }

  @Override
  public void inject(WellComeActivity wellComeActivity) {
    wellComeActivityMembersInjector.injectMembers(wellComeActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // This path runs through the fragment-activity injector, unlike the other screens.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(RegistActivity registActivity) {
    registActivityMembersInjector.injectMembers(registActivity);
  }

  @Override
  public void inject(RegistSuccessActivity registSuccessActivity) {
    registSuccessActivityMembersInjector.injectMembers(registSuccessActivity);
  }

  @Override
  public void inject(UpdatePasswordActivity updatePasswordActivity) {
    updatePasswordActivityMembersInjector.injectMembers(updatePasswordActivity);
  }

  @Override
  public void inject(BingRoomHousesActivity bingRoomHousesActivity) {
    bingRoomHousesActivityMembersInjector.injectMembers(bingRoomHousesActivity);
  }

  @Override
  public void inject(BingRoomBuildingActivity bingRoomBuildingActivity) {
    bingRoomBuildingActivityMembersInjector.injectMembers(bingRoomBuildingActivity);
  }

  @Override
  public void inject(BingRoomUnitActivity bingRoomUnitActivity) {
    bingRoomUnitActivityMembersInjector.injectMembers(bingRoomUnitActivity);
  }

  @Override
  public void inject(BingRoomRoomActivity bingRoomRoomActivity) {
    bingRoomRoomActivityMembersInjector.injectMembers(bingRoomRoomActivity);
  }

  @Override
  public void inject(BingRoomCheckActivity bingRoomCheckActivity) {
    bingRoomCheckActivityMembersInjector.injectMembers(bingRoomCheckActivity);
  }

  @Override
  public void inject(BingRoomChangeActivity bingRoomChangeActivity) {
    bingRoomChangeActivityMembersInjector.injectMembers(bingRoomChangeActivity);
  }

  @Override
  public void inject(BingRoomManageActivity bingRoomManageActivity) {
    bingRoomManageActivityMembersInjector.injectMembers(bingRoomManageActivity);
  }

  @Override
  public void inject(FeePayActivity feePayActivity) {
    feePayActivityMembersInjector.injectMembers(feePayActivity);
  }

  @Override
  public void inject(FeePaymentRecordActivity feePaymentRecordActivity) {
    feePaymentRecordActivityMembersInjector.injectMembers(feePaymentRecordActivity);
  }

  @Override
  public void inject(FeePaymentDetailActivity feePaymentDetailActivity) {
    feePaymentDetailActivityMembersInjector.injectMembers(feePaymentDetailActivity);
  }

  @Override
  public void inject(FeeCostRecordActivity feeCostRecordActivity) {
    feeCostRecordActivityMembersInjector.injectMembers(feeCostRecordActivity);
  }

  @Override
  public void inject(FeeCostDetailActivity feeCostDetailActivity) {
    feeCostDetailActivityMembersInjector.injectMembers(feeCostDetailActivity);
  }

  @Override
  public void inject(FeePaymentActivity feePaymentActivity) {
    feePaymentActivityMembersInjector.injectMembers(feePaymentActivity);
  }

  @Override
  public void inject(AdvanceActivity advanceActivity) {
    advanceActivityMembersInjector.injectMembers(advanceActivity);
  }

  @Override
  public void inject(AdvanceDetailActivity advanceDetailActivity) {
    advanceDetailActivityMembersInjector.injectMembers(advanceDetailActivity);
  }

  @Override
  public void inject(X5WebViewSystemActivity x5WebViewSystemActivity) {
    // X5WebViewSystemActivity is wired the same way as the other screens, through the MVPActivity
    // injector.
    x5WebViewSystemActivityMembersInjector.injectMembers(x5WebViewSystemActivity);
  }

  @Override
  public void inject(X5WebViewPayActivity x5WebViewPayActivity) {
    x5WebViewPayActivityMembersInjector.injectMembers(x5WebViewPayActivity);
  }

  @Override
  public void inject(X5WebViewScanActivity x5WebViewScanActivity) {
    x5WebViewScanActivityMembersInjector.injectMembers(x5WebViewScanActivity);
  }

  @Override
  public void inject(AdvancePaymentActivity advancePaymentActivity) {
    advancePaymentActivityMembersInjector.injectMembers(advancePaymentActivity);
  }

  @Override
  public void inject(DoorCallProgressActivity doorCallProgressActivity) {
    doorCallProgressActivityMembersInjector.injectMembers(doorCallProgressActivity);
  }

  @Override
  public void inject(DoorDeviceListActivity doorDeviceListActivity) {
    doorDeviceListActivityMembersInjector.injectMembers(doorDeviceListActivity);
  }

  @Override
  public void inject(DoorOpenActivity doorOpenActivity) {
    doorOpenActivityMembersInjector.injectMembers(doorOpenActivity);
  }

  @Override
  public void inject(DoorOpenRecordActivity doorOpenRecordActivity) {
    doorOpenRecordActivityMembersInjector.injectMembers(doorOpenRecordActivity);
  }

  @Override
  public void inject(DoorTemPwdActivity doorTemPwdActivity) {
    doorTemPwdActivityMembersInjector.injectMembers(doorTemPwdActivity);
  }

  @Override
  public void inject(DoorTemPwdRecordActivity doorTemPwdRecordActivity) {
    doorTemPwdRecordActivityMembersInjector.injectMembers(doorTemPwdRecordActivity);
  }

  @Override
  public void inject(DoorCallRecordActivity doorCallRecordActivity) {
    doorCallRecordActivityMembersInjector.injectMembers(doorCallRecordActivity);
  }

  @Override
  public void inject(MessageCenterActivity messageCenterActivity) {
    messageCenterActivityMembersInjector.injectMembers(messageCenterActivity);
  }

  @Override
  public void inject(MessageSystemActivity messageSystemActivity) {
    messageSystemActivityMembersInjector.injectMembers(messageSystemActivity);
  }

  @Override
  public void inject(MessageDetailsActivity messageDetailsActivity) {
    // Injecting the same activity twice assigns it a second, newly built presenter.
    messageDetailsActivityMembersInjector.injectMembers(messageDetailsActivity);
  }

  /**
   * Holds the two required inputs until build(). It can be used only through
   * DaggerActivityComponent.builder().
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required. A missing one fails here with IllegalStateException instead of
     * later as a null inside a provider.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      // The Builder is passed whole, and initialize() reads its fields once.
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null right away. A second call replaces the earlier module, and the method returns
     * the Builder so calls can be chained.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same contract as activityModule: null throws NullPointerException, the last value set wins,
     * and the method returns this.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
