/*
 * Stores ActionCenterViewModel's qualified class name as the lazy key string, with a field typed
 * to that class.
 */
package com.ralteria.app.ui.viewmodel;

public final class ActionCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.viewmodel.ActionCenterViewModel";

  static ActionCenterViewModel keepFieldType;
}
