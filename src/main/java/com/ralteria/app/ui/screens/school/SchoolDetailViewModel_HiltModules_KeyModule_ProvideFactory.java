/*
 * Supplies the true flag that KeyModule contributes for SchoolDetailViewModel. Both get() and the
 * static provide() delegate to KeyModule.provide(). create() hands out one shared instance, held
 * in a holder class that the JVM initializes on first access.
 */
package com.ralteria.app.ui.screens.school;

import dagger.internal.Factory;

public final class SchoolDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SchoolDetailViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SchoolDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SchoolDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchoolDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
