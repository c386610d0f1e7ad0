/*
 * Registers EssayGenerateViewModel in two maps keyed lazily by its class. KeyModule supplies a
 * constant true entry. BindsModule supplies the injected EssayGenerateViewModel under the same
 * key, typed as the ViewModel base class.
 */
package com.ralteria.app.ui.screens.essay;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EssayGenerateViewModel_HiltModules {
  private EssayGenerateViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EssayGenerateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EssayGenerateViewModel.class)
    public abstract ViewModel binds(EssayGenerateViewModel vm);
  }
}
