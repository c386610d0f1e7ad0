/*
 * Builds AdPopupViewModel from an ApiService provider and a StorageService provider. The
 * constructor, or the static create, stores both providers, and each get() asks both for a value
 * and hands them to newInstance.
 */
package com.ralteria.app.ui.viewmodel;

import com.ralteria.app.data.network.ApiService;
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
public final class AdPopupViewModel_Factory implements Factory<AdPopupViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  public AdPopupViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AdPopupViewModel get() {
    // The api provider is queried before the storage provider, matching the constructor's
    // parameter order.
    return newInstance(apiProvider.get(), storageProvider.get());
  }

  public static AdPopupViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    return new AdPopupViewModel_Factory(apiProvider, storageProvider);
  }

  // Static path for callers that already hold both services.
  public static AdPopupViewModel newInstance(ApiService api, StorageService storage) {
    return new AdPopupViewModel(api, storage);
  }
}
