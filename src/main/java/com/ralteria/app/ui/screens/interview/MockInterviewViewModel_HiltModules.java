/*
 * Registers MockInterviewViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule maps the key to the ViewModel instance, and KeyModule maps the same key to a
 * flag.
 */
package com.ralteria.app.ui.screens.interview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MockInterviewViewModel_HiltModules {
  private MockInterviewViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MockInterviewViewModel.class)
    public abstract ViewModel binds(MockInterviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MockInterviewViewModel.class)
    public static boolean provide() {
      // The value is only a marker; presence of the key is what matters.
      return true;
    }
  }
}
