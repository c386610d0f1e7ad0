/*
 * Creates CommunityService objects from four providers, asked in the order api, storage, content
 * filter, Gson each time get() runs. Nothing is cached, so every call constructs a new service.
 */
package com.ralteria.app.data.service;

import com.google.gson.Gson;
import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityService_Factory implements Factory<CommunityService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  /**
   * Resolved eagerly here. ContentFilterService_Factory takes CommunityService only as a Lazy,
   * which lets this direct dependency exist without an endless construction loop.
   */
  private final Provider<ContentFilterService> contentFilterProvider;

  private final Provider<Gson> gsonProvider;

  public CommunityService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<ContentFilterService> contentFilterProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.contentFilterProvider = contentFilterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CommunityService get() {
    return newInstance(apiProvider.get(), storageProvider.get(), contentFilterProvider.get(), gsonProvider.get());
  }

  public static CommunityService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<ContentFilterService> contentFilterProvider,
      Provider<Gson> gsonProvider) {
    return new CommunityService_Factory(apiProvider, storageProvider, contentFilterProvider, gsonProvider);
  }

  /**
   * Static entry point that skips the providers and passes the given objects straight to the
   * constructor in the same order.
   */
  public static CommunityService newInstance(ApiService api, StorageService storage,
      ContentFilterService contentFilter, Gson gson) {
    return new CommunityService(api, storage, contentFilter, gson);
  }
}
