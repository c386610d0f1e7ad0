/*
 * Supplies KeyModule's constant true as a Dagger Factory. create() returns one shared instance
 * from a holder class that is initialized on first access, and get() boxes the value returned by
 * provide().
 */
package com.ralteria.app.ui.screens.membership;

import dagger.internal.Factory;

public final class MembershipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MembershipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MembershipViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MembershipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MembershipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
