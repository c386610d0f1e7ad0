/*
 * Stores ReleaseNotesViewModel's qualified class name as the lazy key string, with a field typed
 * to that class.
 */
package com.ralteria.app.ui.viewmodel;

public final class ReleaseNotesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.viewmodel.ReleaseNotesViewModel";

  static ReleaseNotesViewModel keepFieldType;
}
