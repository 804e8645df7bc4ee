package com.tech.zkai.base.mvp;

import com.tech.zkai.base.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the one injected member RxPresenter declares. Each injection asks the provider again.
 */
public final class RxPresenter_MembersInjector<T> implements MembersInjector<RxPresenter<T>> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public RxPresenter_MembersInjector(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public void injectMembers(RxPresenter<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofitHelper = retrofitHelperProvider.get();
  }

  public static <T> MembersInjector<RxPresenter<T>> create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new RxPresenter_MembersInjector<T>(retrofitHelperProvider);
  }
}
