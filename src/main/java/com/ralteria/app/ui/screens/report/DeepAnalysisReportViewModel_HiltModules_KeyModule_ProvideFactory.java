/*
 * Exposes KeyModule's constant true through a Dagger Factory. create() always returns the one
 * instance held in a holder class that is initialized on first access, and get() boxes whatever
 * provide() returns.
 */
package com.ralteria.app.ui.screens.report;

import dagger.internal.Factory;

public final class DeepAnalysisReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeepAnalysisReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeepAnalysisReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DeepAnalysisReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeepAnalysisReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
