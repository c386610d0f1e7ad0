/*
 * Adds ActionCenterViewModel to two Dagger map multibindings under one lazy class key. BindsModule
 * maps the key to the view model as a ViewModel, and KeyModule maps the same key to true.
 */
package com.ralteria.app.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActionCenterViewModel_HiltModules {
  private ActionCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActionCenterViewModel.class)
    public abstract ViewModel binds(ActionCenterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActionCenterViewModel.class)
    public static boolean provide() {
      // A constant, so every entry this module adds is true.
      return true;
    }
  }
}
