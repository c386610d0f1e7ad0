/*
 * Wraps KeyModule.provide in a Dagger factory of Boolean. create always returns the single
 * instance kept in a nested holder class, which is initialized lazily on first access. get just
 * boxes the constant true from provide.
 */
package com.ralteria.app.ui.screens.assessment;

import dagger.internal.Factory;

public final class GuidedAssessmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GuidedAssessmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GuidedAssessmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GuidedAssessmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuidedAssessmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
