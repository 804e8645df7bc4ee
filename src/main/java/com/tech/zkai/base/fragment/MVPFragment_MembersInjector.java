/*
 * Fills the injectable fields of an MVPFragment in two steps. It first runs the BaseFragment
 * injector so inherited fields are set, then assigns mPresenter from the presenter provider. The
 * provider is asked again on every injection, so whether fragments share a presenter depends on
 * how that provider is scoped.
 */
package com.tech.zkai.base.fragment;

import com.tech.zkai.base.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MVPFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<MVPFragment<T>> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<T> mPresenterProvider;

    public MVPFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<T> mPresenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mPresenterProvider = mPresenterProvider;
    }

    public void injectMembers(MVPFragment<T> instance) {
        // A null fragment is rejected before either injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.supertypeInjector.injectMembers(instance);
            instance.mPresenter = this.mPresenterProvider.get();
        }
    }

    public static <T extends BasePresenter> MembersInjector<MVPFragment<T>> create(MembersInjector<BaseFragment> supertypeInjector, Provider<T> mPresenterProvider) {
        return new MVPFragment_MembersInjector<>(supertypeInjector, mPresenterProvider);
    }
}
