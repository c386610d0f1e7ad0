/*
 * Registers UnlockViewModel in Hilt's view model maps through two Dagger modules that share one
 * lazy class key. BindsModule maps the key to the view model, and KeyModule maps the same key to a
 * constant true.
 */
package com.ralteria.app.ui.license;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UnlockViewModel_HiltModules {
  private UnlockViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        UnlockViewModel.class
    )
    public abstract ViewModel binds(UnlockViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The mapped value never changes from true, so this entry records the key, not data.
     */
    @Provides
    @LazyClassKey(
        UnlockViewModel.class
    )
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
