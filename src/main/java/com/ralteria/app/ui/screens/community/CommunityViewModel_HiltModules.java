/*
 * Registers CommunityViewModel in two maps keyed lazily by its class. KeyModule contributes a
 * constant true entry. BindsModule contributes the injected CommunityViewModel under the same key,
 * typed as the ViewModel base class.
 */
package com.ralteria.app.ui.screens.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CommunityViewModel_HiltModules {
  private CommunityViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CommunityViewModel.class)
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
    @LazyClassKey(CommunityViewModel.class)
    public abstract ViewModel binds(CommunityViewModel vm);
  }
}
