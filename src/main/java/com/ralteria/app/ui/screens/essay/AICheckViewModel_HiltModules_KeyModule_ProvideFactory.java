/*
 * Supplies KeyModule's true marker for AICheckViewModel as a Boolean factory. create() returns one
 * shared instance kept in a holder class, which is initialized on first access. get() and
 * provide() both forward to KeyModule.provide().
 */
package com.ralteria.app.ui.screens.essay;

import dagger.internal.Factory;

public final class AICheckViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AICheckViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AICheckViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AICheckViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AICheckViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
