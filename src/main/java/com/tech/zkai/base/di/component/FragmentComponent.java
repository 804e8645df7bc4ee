/*
 * Declares injection entry points for three tab fragments under FragmentScope. Shared objects come
 * from AppComponent and fragment-level bindings from FragmentModule.
 */
package com.tech.zkai.base.di.component;

import com.tech.zkai.base.di.module.FragmentModule;
import com.tech.zkai.base.di.scope.FragmentScope;
import com.tech.zkai.ui.TabMainFragment;
import com.tech.zkai.ui.TabMineFragment;
import com.tech.zkai.ui.TabServiceFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    void inject(TabMainFragment tabMainFragment);

    void inject(TabServiceFragment tabServiceFragment);

    void inject(TabMineFragment tabMineFragment);
}
