/*
 * Dagger members injector for MVPActivity. injectMembers first runs the BaseActivity injector,
 * then fills mPresenter and retrofitHelper from their providers. create is a static factory for
 * the same constructor.
 */
package com.tech.zkai.base.activity;

import com.tech.zkai.base.http.RetrofitHelper;
import com.tech.zkai.base.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * MVP + dagger2 注解处理activity
 */
public final class MVPActivity_MembersInjector<T extends BasePresenter>
    implements MembersInjector<MVPActivity<T>> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<T> mPresenterProvider;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MVPActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<T> mPresenterProvider,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public void injectMembers(MVPActivity<T> instance) {
    // Null is rejected before any injector or provider runs, so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, so the BaseActivity state is in place before the
    // subclass fields.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection. Whether the presenter is new or shared depends on
    // how its binding is scoped.
    instance.mPresenter = mPresenterProvider.get();
    instance.retrofitHelper = retrofitHelperProvider.get();
  }

  public static <T extends BasePresenter> MembersInjector<MVPActivity<T>> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<T> mPresenterProvider,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MVPActivity_MembersInjector<T>(
        supertypeInjector, mPresenterProvider, retrofitHelperProvider);
  }
}
