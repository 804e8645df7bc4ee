/*
 * Stateless singleton Dagger factory: each get call builds a new ImplPreferencesHelper, and create
 * always returns the one INSTANCE.
 */
package com.tech.zkai.base.di.pres;

import dagger.internal.Factory;

public enum ImplPreferencesHelper_Factory implements Factory<ImplPreferencesHelper> {
    INSTANCE;

    public ImplPreferencesHelper get() {
        return new ImplPreferencesHelper();
    }

    public static Factory<ImplPreferencesHelper> create() {
        return INSTANCE;
    }
}
