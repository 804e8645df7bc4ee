package com.tech.zkai.base.di.module;

import android.app.Activity;

import com.tech.zkai.base.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the activity the component was built for.
 */
@Module
public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
