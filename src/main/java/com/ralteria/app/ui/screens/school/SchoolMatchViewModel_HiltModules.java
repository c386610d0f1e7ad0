/*
 * Registers SchoolMatchViewModel in Dagger maps under a lazy class key. BindsModule maps that key
 * to the view model itself, and KeyModule contributes a true flag under the same key, so both
 * entries must name the same class.
 */
package com.ralteria.app.ui.screens.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SchoolMatchViewModel_HiltModules {
  private SchoolMatchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SchoolMatchViewModel.class)
    public abstract ViewModel binds(SchoolMatchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SchoolMatchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
