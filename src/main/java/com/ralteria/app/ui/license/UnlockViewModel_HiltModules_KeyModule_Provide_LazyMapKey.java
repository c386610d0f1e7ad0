/*
 * Supplies the class name string that keys the KeyModule entry in the lazily keyed map.
 */
package com.ralteria.app.ui.license;

public final class UnlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.license.UnlockViewModel";

  static UnlockViewModel keepFieldType;
}
