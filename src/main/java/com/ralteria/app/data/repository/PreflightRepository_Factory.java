/*
 * Creates PreflightRepository objects wired to ApiService, StorageService, AuthService and
 * TrackingService. create stores four providers, and each get() resolves them left to right. It
 * passes the results to newInstance, which calls the constructor in the same order, so every call
 * returns a new repository.
 */
package com.ralteria.app.data.repository;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreflightRepository_Factory implements Factory<PreflightRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TrackingService> trackingProvider;

  public PreflightRepository_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider,
      Provider<TrackingService> trackingProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.authServiceProvider = authServiceProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public PreflightRepository get() {
    // If any provider throws, the exception leaves get() before the remaining providers run and
    // before a repository exists, so no partly built object escapes.
    return newInstance(apiProvider.get(), storageProvider.get(), authServiceProvider.get(), trackingProvider.get());
  }

  public static PreflightRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider,
      Provider<TrackingService> trackingProvider) {
    return new PreflightRepository_Factory(apiProvider, storageProvider, authServiceProvider, trackingProvider);
  }

  /**
   * Static entry for callers that already hold the four dependencies, bypassing providers
   * entirely. It adds no checks of its own.
   */
  public static PreflightRepository newInstance(ApiService api, StorageService storage,
      AuthService authService, TrackingService tracking) {
    return new PreflightRepository(api, storage, authService, tracking);
  }
}
