/*
 * Holds the class name string that serves as the lazy map key for the KeyModule binding of
 * GuidedAssessmentViewModel.
 */
package com.ralteria.app.ui.screens.assessment;

public final class GuidedAssessmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.assessment.GuidedAssessmentViewModel";

  static GuidedAssessmentViewModel keepFieldType;
}
