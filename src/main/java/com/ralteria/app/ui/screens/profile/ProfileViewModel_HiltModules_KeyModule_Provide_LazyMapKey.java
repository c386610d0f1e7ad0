/*
 * Holds the class name string for KeyModule's lazy map key, plus a field that keeps the type
 * referenced.
 */
package com.ralteria.app.ui.screens.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
