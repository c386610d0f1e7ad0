/*
 * Exposes AppStateViewModel_HiltModules.KeyModule.provide as a Factory<Boolean>. get() boxes the
 * true it returns, and create() always returns the same shared instance.
 */
package com.ralteria.app.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppStateViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder delays building that instance until create() first reads it, and JVM class
  // initialization runs it once.
  private static final class InstanceHolder {
    private static final AppStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppStateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
