/*
 * Produces StudySyncService from the API, storage and auth service providers, resolving all three
 * on each get() and passing them on in that order. No instance is kept between calls.
 */
package com.ralteria.app.data.service;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudySyncService_Factory implements Factory<StudySyncService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  /**
   * Resolved directly, not as a Lazy, so building a StudySyncService also resolves an AuthService.
   */
  private final Provider<AuthService> authServiceProvider;

  public StudySyncService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public StudySyncService get() {
    return newInstance(apiProvider.get(), storageProvider.get(), authServiceProvider.get());
  }

  public static StudySyncService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider) {
    return new StudySyncService_Factory(apiProvider, storageProvider, authServiceProvider);
  }

  /**
   * Static constructor call for code that already has the three dependencies.
   */
  public static StudySyncService newInstance(ApiService api, StorageService storage,
      AuthService authService) {
    return new StudySyncService(api, storage, authService);
  }
}
