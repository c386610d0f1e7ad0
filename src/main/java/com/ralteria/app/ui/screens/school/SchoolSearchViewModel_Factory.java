/*
 * Creates SchoolSearchViewModel instances for Dagger from the API, storage, study sync and
 * tracking services. Unlike the detail and match view models, it takes no SavedStateHandle. Each
 * get() call pulls one value from every stored provider and forwards the values, in constructor
 * order, to newInstance.
 */
package com.ralteria.app.ui.screens.school;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.StudySyncService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolSearchViewModel_Factory implements Factory<SchoolSearchViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<StudySyncService> studySyncServiceProvider;

  private final Provider<TrackingService> trackingProvider;

  public SchoolSearchViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider,
      Provider<StudySyncService> studySyncServiceProvider,
      Provider<TrackingService> trackingProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.studySyncServiceProvider = studySyncServiceProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public SchoolSearchViewModel get() {
    // Each dependency is fetched at call time, so every new view model receives whatever its four
    // providers yield at that moment.
    return newInstance(apiProvider.get(), storageProvider.get(), studySyncServiceProvider.get(), trackingProvider.get());
  }

  public static SchoolSearchViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider,
      Provider<StudySyncService> studySyncServiceProvider,
      Provider<TrackingService> trackingProvider) {
    return new SchoolSearchViewModel_Factory(apiProvider, storageProvider, studySyncServiceProvider, trackingProvider);
  }

  /**
   * Constructs the view model directly from already resolved dependencies, bypassing the
   * providers.
   */
  public static SchoolSearchViewModel newInstance(ApiService api, StorageService storage,
      StudySyncService studySyncService, TrackingService tracking) {
    return new SchoolSearchViewModel(api, storage, studySyncService, tracking);
  }
}
