/*
 * Builds SettingsViewModel objects from three injected providers. The constructor, or the static
 * create, only stores the providers. Each get() asks every provider for a value in parameter order
 * and passes the results to newInstance, which calls the view model constructor.
 */
package com.ralteria.app.ui.screens.settings;

import android.content.Context;

import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<StorageService> storageProvider;

  public SettingsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<AuthService> authServiceProvider, Provider<StorageService> storageProvider) {
    this.appContextProvider = appContextProvider;
    this.authServiceProvider = authServiceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each get() queries the providers again, so those providers decide whether the Context,
    // AuthService and StorageService are shared between view models, not this factory.
    return newInstance(appContextProvider.get(), authServiceProvider.get(), storageProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<AuthService> authServiceProvider, Provider<StorageService> storageProvider) {
    return new SettingsViewModel_Factory(appContextProvider, authServiceProvider, storageProvider);
  }

  public static SettingsViewModel newInstance(Context appContext, AuthService authService,
      StorageService storage) {
    return new SettingsViewModel(appContext, authService, storage);
  }
}
