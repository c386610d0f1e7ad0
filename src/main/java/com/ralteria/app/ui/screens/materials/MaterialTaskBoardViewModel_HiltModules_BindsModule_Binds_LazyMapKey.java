package com.ralteria.app.ui.screens.materials;

public final class MaterialTaskBoardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referenced so the class is kept together with its lookup name.
  @SuppressWarnings("unused")
  static MaterialTaskBoardViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of the keyed class exactly.
   */
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.materials.MaterialTaskBoardViewModel";
}
