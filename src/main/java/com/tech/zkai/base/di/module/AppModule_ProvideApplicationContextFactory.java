/*
 * Dagger factory that supplies the application object by asking the wrapped AppModule on each get
 * call. It throws a NullPointerException instead of ever handing out a null application.
 */
package com.tech.zkai.base.di.module;

import com.tech.zkai.app.APPApplication;

import dagger.internal.Factory;

public final class AppModule_ProvideApplicationContextFactory implements Factory<APPApplication> {
    private final AppModule module;

    public AppModule_ProvideApplicationContextFactory(AppModule module) {
        this.module = module;
    }

    public APPApplication get() {
        APPApplication result = this.module.provideApplicationContext();
        if (result != null) {
            return result;
        }
        // Reached only when provideApplicationContext returned null.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<APPApplication> create(AppModule module) {
        return new AppModule_ProvideApplicationContextFactory(module);
    }
}
