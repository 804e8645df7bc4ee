package com.tech.zkai.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

/**
 * Activity base without presenter or injection: setContentView(getLayout()), bind views, then
 * initEventAndData(savedInstanceState).
 */
public abstract class SimpleActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        initEventAndData(savedInstanceState);
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData(@Nullable Bundle savedInstanceState);
}
