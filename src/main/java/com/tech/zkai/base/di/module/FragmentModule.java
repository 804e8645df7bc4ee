/*
 * Dagger module that keeps the fragment passed to its constructor and declares no provider
 * methods.
 */
package com.tech.zkai.base.di.module;

import android.support.v4.app.Fragment;

import dagger.Module;

@Module
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }
}
