package com.ralteria.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of RalteRiaApplication (what Hilt's bytecode transform would insert). It holds the
 * singleton component; as a GeneratedComponentManagerHolder it is what ActivityComponentManager
 * and EntryPoints.get(application, ...) look for.
 */
public abstract class Hilt_RalteRiaApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerRalteRiaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_RalteRiaApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /** Injects the application's fields before the subclass's onCreate body runs. */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // Safe: RalteRiaApplication is the only subclass of Hilt_RalteRiaApplication.
      ((RalteRiaApplication_GeneratedInjector) generatedComponent()).injectRalteRiaApplication(UnsafeCasts.<RalteRiaApplication>unsafeCast(this));
    }
  }
}
