/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so the marker for the
 * MaterialTaskBoardViewModel key can be supplied through the graph.
 */
package com.ralteria.app.ui.screens.materials;

import dagger.internal.Factory;

public final class MaterialTaskBoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MaterialTaskBoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MaterialTaskBoardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory holds no state, so one instance serves every caller; it is built once, when create
   * first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final MaterialTaskBoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MaterialTaskBoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
