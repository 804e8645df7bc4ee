/*
 * Empty class that Dagger can build through its injectable no-argument constructor.
 */
package com.tech.zkai.base.di.pres;

import javax.inject.Inject;

public class ImplPreferencesHelper {

    @Inject
    public ImplPreferencesHelper() {
    }

}
