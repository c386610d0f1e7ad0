/*
 * Registers SchoolDetailViewModel in Dagger maps under a lazy class key. BindsModule maps that key
 * to the view model itself, and KeyModule contributes a true flag under the same key, so both
 * entries must name the same class.
 */
package com.ralteria.app.ui.screens.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SchoolDetailViewModel_HiltModules {
  private SchoolDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SchoolDetailViewModel.class)
    public abstract ViewModel binds(SchoolDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SchoolDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
