/*
 * Builds ProfileViewModel instances for Dagger from an auth service provider and a storage
 * provider. get() resolves both providers and passes the results to newInstance, which calls the
 * view model constructor. create() is the static wiring entry point, and newInstance serves
 * callers that already hold both services.
 */
package com.ralteria.app.ui.screens.profile;

import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<StorageService> storageProvider;

  public ProfileViewModel_Factory(Provider<AuthService> authServiceProvider,
      Provider<StorageService> storageProvider) {
    this.authServiceProvider = authServiceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Both providers are queried on every call, so each call yields a new view model.
    return newInstance(authServiceProvider.get(), storageProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<AuthService> authServiceProvider,
      Provider<StorageService> storageProvider) {
    return new ProfileViewModel_Factory(authServiceProvider, storageProvider);
  }

  public static ProfileViewModel newInstance(AuthService authService, StorageService storage) {
    return new ProfileViewModel(authService, storage);
  }
}
