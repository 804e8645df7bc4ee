/*
 * Abstract base activity that adds each instance to the ActivityUtils collection in onCreate and
 * removes it in onDestroy, and gives subclasses a reference to itself through mContext.
 */
package com.tech.zkai.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tech.zkai.utils.ActivityUtils;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity {
    protected Activity mContext;
    private String TAG = "BaseActivity";

    /**
     * activity创建管理
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.addActivity(this);// 将activity添加到集合
        // Assigned only after super.onCreate, so subclasses can read it once their own super call
        // has returned.
        mContext = this;
    }

    /**
     * activity销毁管理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);// 将activity从集合移除
    }
}
