/*
 * Holds the class name string used as KeyModule's lazy map key, plus a typed field keeping the
 * view model class referenced.
 */
package com.ralteria.app.ui.screens.preflight;

public final class PreflightViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.preflight.PreflightViewModel";

  static PreflightViewModel keepFieldType;
}
