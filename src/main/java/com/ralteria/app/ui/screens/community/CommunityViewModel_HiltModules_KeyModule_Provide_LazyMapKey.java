/*
 * Holds the fully qualified CommunityViewModel class name as a string matching its lazy class key.
 */
package com.ralteria.app.ui.screens.community;

public final class CommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.community.CommunityViewModel";

  static CommunityViewModel keepFieldType;
}
