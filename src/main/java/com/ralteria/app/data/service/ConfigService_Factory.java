/*
 * Produces ConfigService instances by taking the current value of the API, storage and Gson
 * providers on each get() and handing them to the ConfigService constructor. The static create and
 * the public constructor are equivalent ways to obtain the factory.
 */
package com.ralteria.app.data.service;

import com.google.gson.Gson;
import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigService_Factory implements Factory<ConfigService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<Gson> gsonProvider;

  public ConfigService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConfigService get() {
    // This method keeps no reference to what it builds, so two calls give two distinct
    // ConfigService objects.
    return newInstance(apiProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static ConfigService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider) {
    return new ConfigService_Factory(apiProvider, storageProvider, gsonProvider);
  }

  public static ConfigService newInstance(ApiService api, StorageService storage, Gson gson) {
    return new ConfigService(api, storage, gson);
  }
}
