package com.tech.zkai.base.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Unscoped: every get() builds a new presenter and injects its members.
 */
public final class BaseMvpPresenter_Factory implements Factory<BaseMvpPresenter> {
  private final MembersInjector<BaseMvpPresenter> membersInjector;

  public BaseMvpPresenter_Factory(MembersInjector<BaseMvpPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BaseMvpPresenter get() {
    BaseMvpPresenter instance = new BaseMvpPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BaseMvpPresenter> create(
      MembersInjector<BaseMvpPresenter> membersInjector) {
    return new BaseMvpPresenter_Factory(membersInjector);
  }
}
