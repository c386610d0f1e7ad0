/*
 * Pairs the KeyModule flag entry's lazy map key with the view model's fully qualified class name.
 */
package com.ralteria.app.ui.screens.school;

public final class SchoolSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.school.SchoolSearchViewModel";

  static SchoolSearchViewModel keepFieldType;
}
