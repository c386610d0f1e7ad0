/*
 * Registers DeepAnalysisReportViewModel with two Dagger multibinding maps under a lazy class key.
 * BindsModule contributes the injected instance to a map of ViewModel bindings, and KeyModule
 * contributes a constant true flag under the same key.
 */
package com.ralteria.app.ui.screens.report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeepAnalysisReportViewModel_HiltModules {
  private DeepAnalysisReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeepAnalysisReportViewModel.class)
    public abstract ViewModel binds(DeepAnalysisReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeepAnalysisReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
