/*
 * Registers GpaCalculatorViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule maps the key to the ViewModel itself, and KeyModule maps the same key to a
 * flag.
 */
package com.ralteria.app.ui.screens.gpa;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GpaCalculatorViewModel_HiltModules {
  private GpaCalculatorViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GpaCalculatorViewModel.class)
    public abstract ViewModel binds(GpaCalculatorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GpaCalculatorViewModel.class)
    public static boolean provide() {
      // The value is only a marker; the key carries the information.
      return true;
    }
  }
}
