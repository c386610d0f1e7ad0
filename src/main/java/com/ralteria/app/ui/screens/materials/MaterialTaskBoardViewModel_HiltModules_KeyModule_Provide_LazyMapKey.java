package com.ralteria.app.ui.screens.materials;

public final class MaterialTaskBoardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Referenced so the class is kept together with its lookup name.
  @SuppressWarnings("unused")
  static MaterialTaskBoardViewModel keepFieldType;

  /**
   * Same lookup name as the BindsModule key, so both entries refer to one class.
   */
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.materials.MaterialTaskBoardViewModel";
}
