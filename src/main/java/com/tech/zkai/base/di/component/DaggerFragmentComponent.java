package com.tech.zkai.base.di.component;

import com.tech.zkai.base.di.module.FragmentModule;
import com.tech.zkai.base.fragment.MVPFragment;
import com.tech.zkai.base.fragment.MVPFragment_MembersInjector;
import com.tech.zkai.base.http.RetrofitHelper;
import com.tech.zkai.base.mvp.RxPresenter;
import com.tech.zkai.base.mvp.RxPresenter_MembersInjector;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter_Factory;
import com.tech.zkai.ui.TabMainFragment;
import com.tech.zkai.ui.TabMineFragment;
import com.tech.zkai.ui.TabServiceFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Same wiring as DaggerActivityComponent, for the three tab fragments: each gets a new
 * BaseMvpPresenter whose RetrofitHelper comes from the parent component.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<RetrofitHelper> retrofitHelperProvider;

  private MembersInjector<RxPresenter<BaseMvpContract.View>> rxPresenterMembersInjector;

  private MembersInjector<BaseMvpPresenter> baseMvpPresenterMembersInjector;

  private Provider<BaseMvpPresenter> baseMvpPresenterProvider;

  private MembersInjector<MVPFragment<BaseMvpPresenter>> mVPFragmentMembersInjector;

  private MembersInjector<TabMainFragment> tabMainFragmentMembersInjector;

  private MembersInjector<TabServiceFragment> tabServiceFragmentMembersInjector;

  private MembersInjector<TabMineFragment> tabMineFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.retrofitHelperProvider =
        new Factory<RetrofitHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RetrofitHelper get() {
            RetrofitHelper provided = appComponent.retrofitHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.rxPresenterMembersInjector =
        RxPresenter_MembersInjector.create(retrofitHelperProvider);

    this.baseMvpPresenterMembersInjector =
        MembersInjectors.delegatingTo(rxPresenterMembersInjector);

    this.baseMvpPresenterProvider =
        BaseMvpPresenter_Factory.create(baseMvpPresenterMembersInjector);

    this.mVPFragmentMembersInjector =
        MVPFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), baseMvpPresenterProvider);

    this.tabMainFragmentMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPFragmentMembersInjector);

    this.tabServiceFragmentMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPFragmentMembersInjector);

    this.tabMineFragmentMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPFragmentMembersInjector);
  }

  @Override
  public void inject(TabMainFragment tabMainFragment) {
    tabMainFragmentMembersInjector.injectMembers(tabMainFragment);
  }

  @Override
  public void inject(TabServiceFragment tabServiceFragment) {
    tabServiceFragmentMembersInjector.injectMembers(tabServiceFragment);
  }

  @Override
  public void inject(TabMineFragment tabMineFragment) {
    tabMineFragmentMembersInjector.injectMembers(tabMineFragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
