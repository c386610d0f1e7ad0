/*
 * Holds the class name string that serves as the lazy map key for the KeyModule binding of
 * ApplicationListViewModel.
 */
package com.ralteria.app.ui.screens.application;

public final class ApplicationListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.application.ApplicationListViewModel";

  static ApplicationListViewModel keepFieldType;
}
