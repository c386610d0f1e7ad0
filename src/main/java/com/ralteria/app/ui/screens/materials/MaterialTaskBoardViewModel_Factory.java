/*
 * Creates MaterialTaskBoardViewModel instances for Dagger from providers of StorageService,
 * ApiService and TrackingService. The constructor and create only store the providers. Each get
 * call resolves all three and passes the results to newInstance, which calls the constructor.
 */
package com.ralteria.app.ui.screens.materials;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialTaskBoardViewModel_Factory implements Factory<MaterialTaskBoardViewModel> {
  private final Provider<StorageService> storageProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<TrackingService> trackingProvider;

  public MaterialTaskBoardViewModel_Factory(Provider<StorageService> storageProvider,
      Provider<ApiService> apiProvider, Provider<TrackingService> trackingProvider) {
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public MaterialTaskBoardViewModel get() {
    // Storage comes first here, unlike the interview factory, matching this constructor's
    // parameter order; every provider is queried afresh on each call.
    return newInstance(storageProvider.get(), apiProvider.get(), trackingProvider.get());
  }

  public static MaterialTaskBoardViewModel_Factory create(Provider<StorageService> storageProvider,
      Provider<ApiService> apiProvider, Provider<TrackingService> trackingProvider) {
    return new MaterialTaskBoardViewModel_Factory(storageProvider, apiProvider, trackingProvider);
  }

  /**
   * Builds the ViewModel directly from ready values, with no providers involved.
   */
  public static MaterialTaskBoardViewModel newInstance(StorageService storage, ApiService api,
      TrackingService tracking) {
    return new MaterialTaskBoardViewModel(storage, api, tracking);
  }
}
