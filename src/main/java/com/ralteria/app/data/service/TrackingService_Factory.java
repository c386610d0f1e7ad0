/*
 * Builds TrackingService from the API, storage and Gson providers, taking a fresh value from each
 * whenever get() runs and handing them to the constructor in that order.
 */
package com.ralteria.app.data.service;

import com.google.gson.Gson;
import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingService_Factory implements Factory<TrackingService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<Gson> gsonProvider;

  public TrackingService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TrackingService get() {
    // Each call yields a distinct TrackingService. A provider that throws stops construction
    // before the later providers are asked.
    return newInstance(apiProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static TrackingService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider) {
    return new TrackingService_Factory(apiProvider, storageProvider, gsonProvider);
  }

  /**
   * Bypasses the providers for callers that have the objects at hand.
   */
  public static TrackingService newInstance(ApiService api, StorageService storage, Gson gson) {
    return new TrackingService(api, storage, gson);
  }
}
