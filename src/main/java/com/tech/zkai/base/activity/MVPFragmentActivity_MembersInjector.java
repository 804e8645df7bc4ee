/*
 * Dagger members injector for MVPFragmentActivity, built on BaseFrgmentActivity. injectMembers
 * delegates to the superclass injector and then assigns mPresenter and retrofitHelper from their
 * providers. create wraps the constructor with the same three arguments.
 */
package com.tech.zkai.base.activity;

import com.tech.zkai.base.http.RetrofitHelper;
import com.tech.zkai.base.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * MVP + dagger2 + baseactivity
 */
public final class MVPFragmentActivity_MembersInjector<T extends BasePresenter>
    implements MembersInjector<MVPFragmentActivity<T>> {
  private final MembersInjector<BaseFrgmentActivity> supertypeInjector;
  private final Provider<T> mPresenterProvider;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MVPFragmentActivity_MembersInjector(
      MembersInjector<BaseFrgmentActivity> supertypeInjector,
      Provider<T> mPresenterProvider,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public void injectMembers(MVPFragmentActivity<T> instance) {
    // A null target throws at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injector runs first, so base fields are set before the presenter and helper.
    supertypeInjector.injectMembers(instance);
    // Each get() call may return a new or shared instance, depending on the presenter binding's
    // scope.
    instance.mPresenter = mPresenterProvider.get();
    instance.retrofitHelper = retrofitHelperProvider.get();
  }

  public static <T extends BasePresenter> MembersInjector<MVPFragmentActivity<T>> create(
      MembersInjector<BaseFrgmentActivity> supertypeInjector,
      Provider<T> mPresenterProvider,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MVPFragmentActivity_MembersInjector<T>(
        supertypeInjector, mPresenterProvider, retrofitHelperProvider);
  }
}
