/*
 * Holds EssayGenerateViewModel's fully qualified class name as a string matching its lazy key.
 */
package com.ralteria.app.ui.screens.essay;

public final class EssayGenerateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.essay.EssayGenerateViewModel";

  static EssayGenerateViewModel keepFieldType;
}
