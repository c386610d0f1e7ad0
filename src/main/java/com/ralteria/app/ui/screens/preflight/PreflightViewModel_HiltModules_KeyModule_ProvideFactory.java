/*
 * Exposes KeyModule's constant true through a Dagger Factory. create() returns a single shared
 * instance held in a holder class that is initialized on first access, and get() boxes the result
 * of provide().
 */
package com.ralteria.app.ui.screens.preflight;

import dagger.internal.Factory;

public final class PreflightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreflightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreflightViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PreflightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreflightViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
