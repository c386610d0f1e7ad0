/*
 * Creates EssayGenerateViewModel instances from providers for an ApiService and a StorageService.
 * get() resolves both and passes them to newInstance, which calls the constructor. create() wraps
 * the two providers. newInstance lets a caller that already holds both services skip providers.
 */
package com.ralteria.app.ui.screens.essay;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EssayGenerateViewModel_Factory implements Factory<EssayGenerateViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  public EssayGenerateViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public EssayGenerateViewModel get() {
    // Both providers are resolved on each call, in constructor order: the API first, then storage.
    return newInstance(apiProvider.get(), storageProvider.get());
  }

  public static EssayGenerateViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    return new EssayGenerateViewModel_Factory(apiProvider, storageProvider);
  }

  public static EssayGenerateViewModel newInstance(ApiService api, StorageService storage) {
    return new EssayGenerateViewModel(api, storage);
  }
}
