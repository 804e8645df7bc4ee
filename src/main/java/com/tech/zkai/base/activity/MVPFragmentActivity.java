package com.tech.zkai.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.di.component.ActivityComponent;
import com.tech.zkai.base.di.component.DaggerActivityComponent;
import com.tech.zkai.base.di.module.ActivityModule;
import com.tech.zkai.base.http.RetrofitHelper;
import com.tech.zkai.base.mvp.BasePresenter;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * MVP + dagger2 base on the v7 activity (support fragments), same order as MVPActivity:
 * setContentView, bind, initInject, attach, initEventAndData; onDestroy detaches.
 */
public abstract class MVPFragmentActivity<T extends BasePresenter> extends BaseFrgmentActivity {

    @Inject
    protected T mPresenter;
    @Inject
    protected RetrofitHelper retrofitHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(APPApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
