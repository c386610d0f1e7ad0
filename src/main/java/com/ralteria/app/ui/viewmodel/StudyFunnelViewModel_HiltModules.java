/*
 * Adds StudyFunnelViewModel to two Dagger map multibindings under the same lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to true.
 */
package com.ralteria.app.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudyFunnelViewModel_HiltModules {
  private StudyFunnelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StudyFunnelViewModel.class)
    public abstract ViewModel binds(StudyFunnelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StudyFunnelViewModel.class)
    public static boolean provide() {
      // A constant, so every entry this module adds is true.
      return true;
    }
  }
}
