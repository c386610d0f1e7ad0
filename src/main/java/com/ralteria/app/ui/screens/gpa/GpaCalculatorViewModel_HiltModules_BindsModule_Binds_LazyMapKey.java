package com.ralteria.app.ui.screens.gpa;

public final class GpaCalculatorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referenced so the class is kept together with its lookup name.
  @SuppressWarnings("unused")
  static GpaCalculatorViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of the keyed class.
   */
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.gpa.GpaCalculatorViewModel";
}
