package com.tech.zkai.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.di.component.DaggerFragmentComponent;
import com.tech.zkai.base.di.component.FragmentComponent;
import com.tech.zkai.base.di.module.FragmentModule;
import com.tech.zkai.base.mvp.BasePresenter;

import javax.inject.Inject;

/**
 * MVP + dagger2 fragment base. Once onCreateView has returned (and the subclass has bound its
 * views there): initInject, attach this fragment to mPresenter, initEventAndData. onDestroyView
 * detaches it again.
 */
public abstract class MVPFragment<T extends BasePresenter> extends BaseFragment {

    @Inject
    protected T mPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(APPApplication.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
