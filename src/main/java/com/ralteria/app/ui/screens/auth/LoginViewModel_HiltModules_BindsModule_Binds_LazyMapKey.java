/*
 * Holds the fully qualified LoginViewModel class name as the string form of its lazy key.
 */
package com.ralteria.app.ui.screens.auth;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.auth.LoginViewModel";

  static LoginViewModel keepFieldType;
}
