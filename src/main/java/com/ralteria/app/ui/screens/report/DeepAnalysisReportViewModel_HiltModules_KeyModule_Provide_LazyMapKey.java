/*
 * Holds the class name string used as KeyModule's lazy map key, plus a typed field that keeps the
 * view model class referenced.
 */
package com.ralteria.app.ui.screens.report;

public final class DeepAnalysisReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralteria.app.ui.screens.report.DeepAnalysisReportViewModel";

  static DeepAnalysisReportViewModel keepFieldType;
}
