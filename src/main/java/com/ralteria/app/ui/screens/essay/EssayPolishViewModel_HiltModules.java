/*
 * Registers EssayPolishViewModel in two maps keyed lazily by its class. KeyModule places a
 * constant true marker under the key. BindsModule places the injected EssayPolishViewModel there,
 * exposed only as a ViewModel.
 */
package com.ralteria.app.ui.screens.essay;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EssayPolishViewModel_HiltModules {
  private EssayPolishViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EssayPolishViewModel.class)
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
    @LazyClassKey(EssayPolishViewModel.class)
    public abstract ViewModel binds(EssayPolishViewModel vm);
  }
}
