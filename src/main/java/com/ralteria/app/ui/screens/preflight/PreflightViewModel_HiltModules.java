/*
 * Registers PreflightViewModel with two Dagger multibinding maps under a lazy class key.
 * BindsModule places the injected instance into a map of ViewModel bindings, and KeyModule places
 * a constant true flag under the same key.
 */
package com.ralteria.app.ui.screens.preflight;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreflightViewModel_HiltModules {
  private PreflightViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PreflightViewModel.class)
    public abstract ViewModel binds(PreflightViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PreflightViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
