/*
 * Empty Dagger module with a no-argument constructor and no provider methods.
 */
package com.tech.zkai.base.di.module;

import dagger.Module;

@Module
public class HttpModule {

    public HttpModule() {
    }

}
