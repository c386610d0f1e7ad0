/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so the marker for the
 * GpaCalculatorViewModel key can be supplied through the graph.
 */
package com.ralteria.app.ui.screens.gpa;

import dagger.internal.Factory;

public final class GpaCalculatorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GpaCalculatorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GpaCalculatorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory holds no state, so one instance serves every caller; it is built once, when create
   * first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final GpaCalculatorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GpaCalculatorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
