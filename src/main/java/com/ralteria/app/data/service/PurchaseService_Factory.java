/*
 * Creates PurchaseService from four providers (API, storage, Gson and auth service), resolving
 * each eagerly on every get() and passing them to the constructor in that order.
 */
package com.ralteria.app.data.service;

import com.google.gson.Gson;
import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseService_Factory implements Factory<PurchaseService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * AuthService is taken directly rather than as a Lazy, so building a PurchaseService also builds
   * or fetches an AuthService along with its own API and storage dependencies.
   */
  private final Provider<AuthService> authServiceProvider;

  public PurchaseService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider,
      Provider<AuthService> authServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public PurchaseService get() {
    return newInstance(apiProvider.get(), storageProvider.get(), gsonProvider.get(), authServiceProvider.get());
  }

  public static PurchaseService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider,
      Provider<AuthService> authServiceProvider) {
    return new PurchaseService_Factory(apiProvider, storageProvider, gsonProvider, authServiceProvider);
  }

  /**
   * Static path that skips the providers; the argument order here must match the PurchaseService
   * constructor.
   */
  public static PurchaseService newInstance(ApiService api, StorageService storage, Gson gson,
      AuthService authService) {
    return new PurchaseService(api, storage, gson, authService);
  }
}
