/*
 * Holds AICheckViewModel's fully qualified class name as the string form of its lazy key.
 */
package com.ralteria.app.ui.screens.essay;

public final class AICheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.essay.AICheckViewModel";

  static AICheckViewModel keepFieldType;
}
