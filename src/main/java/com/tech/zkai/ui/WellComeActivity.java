/*
 * Launcher screen: getLayout makes the window transparent. initEventAndData starts MainActivity
 * when UserInfoUtil holds a user and LoginActivity otherwise, then finishes, so Back does not
 * return here. It sends no requests, so both presenter callbacks are empty.
 */
package com.tech.zkai.ui;

import android.content.Intent;

import com.tech.zkai.R;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;

/**
 * Launcher (and the restart target after a crash): opens MainActivity when a user is stored,
 * otherwise LoginActivity, and finishes.
 */
public class WellComeActivity extends MVPActivity<BaseMvpPresenter> implements BaseMvpContract.View {

    @Override
    protected int getLayout() {
        StatusBarUtils.setTransparentForWindow(this);
        return R.layout.activity_welcome;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        startActivity(new Intent(this, UserInfoUtil.getUserInfo() != null ? MainActivity.class : LoginActivity.class));
        finish();
    }

    @Override
    public void onSuccess(HttpResponseBean bean, String what) {
    }

    @Override
    public void onError(String message, String what) {
    }
}
