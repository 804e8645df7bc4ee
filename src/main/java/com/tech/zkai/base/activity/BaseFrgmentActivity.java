/*
 * AppCompat version of BaseActivity. It registers the instance with ActivityUtils in onCreate,
 * removes it in onDestroy, and exposes itself through mContext.
 */
package com.tech.zkai.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tech.zkai.utils.ActivityUtils;

/**
 * 使用v7baseactivity
 */
public abstract class BaseFrgmentActivity extends AppCompatActivity {
    protected Activity mContext;
    private String TAG = "BaseActivity";

    /**
     * activity创建管理
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay before addActivity, which is passed mContext. Swapping the two lines
        // would register null instead of this activity.
        mContext = this;
        ActivityUtils.addActivity(mContext);// 将activity添加到集合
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
