package com.ralteria.app.ui.screens.interview;

public final class MockInterviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Referenced so the class is kept together with its lookup name.
  @SuppressWarnings("unused")
  static MockInterviewViewModel keepFieldType;

  /**
   * Same lookup name as the BindsModule key, so both entries refer to one class.
   */
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.interview.MockInterviewViewModel";
}
