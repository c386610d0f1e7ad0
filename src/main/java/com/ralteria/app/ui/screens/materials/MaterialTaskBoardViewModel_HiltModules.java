/*
 * Registers MaterialTaskBoardViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule maps the key to the ViewModel instance, and KeyModule maps the same key to a
 * flag.
 */
package com.ralteria.app.ui.screens.materials;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MaterialTaskBoardViewModel_HiltModules {
  private MaterialTaskBoardViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MaterialTaskBoardViewModel.class)
    public abstract ViewModel binds(MaterialTaskBoardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MaterialTaskBoardViewModel.class)
    public static boolean provide() {
      // The value is only a marker; presence of the key is what matters.
      return true;
    }
  }
}
