/*
 * Pairs the BindsModule entry's lazy map key with the view model's fully qualified class name.
 */
package com.ralteria.app.ui.screens.school;

public final class SchoolMatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.school.SchoolMatchViewModel";

  static SchoolMatchViewModel keepFieldType;
}
