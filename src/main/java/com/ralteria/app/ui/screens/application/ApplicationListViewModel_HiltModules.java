/*
 * Adds ApplicationListViewModel to Hilt's view model multibinding maps. Both modules use the same
 * lazy class key, so the key is a class name string and the view model class need not be loaded to
 * build the map.
 */
package com.ralteria.app.ui.screens.application;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ApplicationListViewModel_HiltModules {
  private ApplicationListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        ApplicationListViewModel.class
    )
    public abstract ViewModel binds(ApplicationListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so this entry records the presence of the key rather than any
     * data.
     */
    @Provides
    @LazyClassKey(
        ApplicationListViewModel.class
    )
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
