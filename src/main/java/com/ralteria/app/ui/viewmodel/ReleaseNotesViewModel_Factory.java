/*
 * Builds ReleaseNotesViewModel from an ApiService provider and a StorageService provider. The
 * constructor, or the static create, stores both providers, and each get() asks both for a value
 * and passes them to newInstance, which calls the view model constructor.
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
public final class ReleaseNotesViewModel_Factory implements Factory<ReleaseNotesViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  public ReleaseNotesViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ReleaseNotesViewModel get() {
    // The api provider is queried first, then the storage provider, in the constructor's parameter
    // order.
    return newInstance(apiProvider.get(), storageProvider.get());
  }

  public static ReleaseNotesViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    return new ReleaseNotesViewModel_Factory(apiProvider, storageProvider);
  }

  // Static path for callers that already hold both services.
  public static ReleaseNotesViewModel newInstance(ApiService api, StorageService storage) {
    return new ReleaseNotesViewModel(api, storage);
  }
}
