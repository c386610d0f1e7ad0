/*
 * Adds GuidedAssessmentViewModel to Hilt's view model multibinding maps. Both modules key their
 * entry by the same lazy class key, which is a class name string, so building the maps does not
 * load the view model class.
 */
package com.ralteria.app.ui.screens.assessment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GuidedAssessmentViewModel_HiltModules {
  private GuidedAssessmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        GuidedAssessmentViewModel.class
    )
    public abstract ViewModel binds(GuidedAssessmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The mapped value is always true, so this entry records the key rather than any data.
     */
    @Provides
    @LazyClassKey(
        GuidedAssessmentViewModel.class
    )
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
