package com.tech.zkai.base.di.component;

import com.tech.zkai.base.di.module.AppModule;
import com.tech.zkai.base.di.module.HttpModule;
import com.tech.zkai.base.http.RetrofitHelper;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 管理AppModule和HttpModule
 */
@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {
    /**
     * 提供了RetrofitHelper类的实例
     */
    RetrofitHelper retrofitHelper();
}
