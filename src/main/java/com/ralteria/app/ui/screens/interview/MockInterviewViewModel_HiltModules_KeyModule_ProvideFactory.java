/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so the marker for the
 * MockInterviewViewModel key can be supplied through the graph.
 */
package com.ralteria.app.ui.screens.interview;

import dagger.internal.Factory;

public final class MockInterviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MockInterviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MockInterviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory holds no state, so one instance serves every caller; it is built once, when create
   * first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final MockInterviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MockInterviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
