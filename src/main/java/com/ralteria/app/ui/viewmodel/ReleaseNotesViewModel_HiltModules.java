/*
 * Adds ReleaseNotesViewModel to two Dagger map multibindings under the same lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to true.
 */
package com.ralteria.app.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReleaseNotesViewModel_HiltModules {
  private ReleaseNotesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReleaseNotesViewModel.class)
    public abstract ViewModel binds(ReleaseNotesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReleaseNotesViewModel.class)
    public static boolean provide() {
      // A constant, so every entry this module adds is true.
      return true;
    }
  }
}
