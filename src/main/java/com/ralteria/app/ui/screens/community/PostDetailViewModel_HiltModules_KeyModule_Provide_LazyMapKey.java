/*
 * Holds the fully qualified PostDetailViewModel class name as a string matching its lazy class
 * key.
 */
package com.ralteria.app.ui.screens.community;

public final class PostDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.community.PostDetailViewModel";

  static PostDetailViewModel keepFieldType;
}
