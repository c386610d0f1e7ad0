/*
 * Registers ProfileViewModel with two Dagger multibinding maps under a lazy class key. BindsModule
 * adds the injected instance to a map of ViewModel bindings, and KeyModule adds a constant true
 * flag under the same key.
 */
package com.ralteria.app.ui.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileViewModel.class)
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
