/*
 * Singleton Dagger factory: each get builds a new RetrofitHelper, which rebuilds the static HTTP
 * client and Retrofit.
 */
package com.tech.zkai.base.http;

import dagger.internal.Factory;

public enum RetrofitHelper_Factory implements Factory<RetrofitHelper> {
    INSTANCE;

    public RetrofitHelper get() {
        return new RetrofitHelper();
    }

    public static Factory<RetrofitHelper> create() {
        return INSTANCE;
    }
}
