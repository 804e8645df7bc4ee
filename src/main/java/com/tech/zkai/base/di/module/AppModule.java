package com.tech.zkai.base.di.module;

import com.tech.zkai.app.APPApplication;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application object.
 */
@Module
public class AppModule {

    private final APPApplication application;

    public AppModule(APPApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    APPApplication provideApplicationContext() {
        return application;
    }
}
