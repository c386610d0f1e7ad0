/*
 * Creates SchoolMatchViewModel instances for Dagger from six dependencies: the API, storage, study
 * sync, tracking and full version services, plus a SavedStateHandle. The factory keeps one
 * provider per dependency. Each get() call asks every provider for a value and forwards the
 * values, in constructor order, to newInstance.
 */
package com.ralteria.app.ui.screens.school;

import androidx.lifecycle.SavedStateHandle;

import com.ralteria.app.data.fullversion.FullVersionService;
import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.StudySyncService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolMatchViewModel_Factory implements Factory<SchoolMatchViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<StudySyncService> studySyncServiceProvider;

  private final Provider<TrackingService> trackingProvider;

  private final Provider<FullVersionService> fullVersionProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SchoolMatchViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider,
      Provider<StudySyncService> studySyncServiceProvider,
      Provider<TrackingService> trackingProvider, Provider<FullVersionService> fullVersionProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.studySyncServiceProvider = studySyncServiceProvider;
    this.trackingProvider = trackingProvider;
    this.fullVersionProvider = fullVersionProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SchoolMatchViewModel get() {
    // Providers are queried on each call, so whether a dependency is shared or new follows its
    // binding's scope in Dagger, not this factory. The argument order must match newInstance's
    // parameter list.
    return newInstance(apiProvider.get(), storageProvider.get(), studySyncServiceProvider.get(), trackingProvider.get(), fullVersionProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static wrapper over the constructor that returns a new factory around the six given providers.
   */
  public static SchoolMatchViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider,
      Provider<StudySyncService> studySyncServiceProvider,
      Provider<TrackingService> trackingProvider, Provider<FullVersionService> fullVersionProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SchoolMatchViewModel_Factory(apiProvider, storageProvider, studySyncServiceProvider, trackingProvider, fullVersionProvider, savedStateHandleProvider);
  }

  /**
   * Constructs the view model straight from already resolved dependencies, so callers can bypass
   * the providers. The parameter order mirrors the view model constructor.
   */
  public static SchoolMatchViewModel newInstance(ApiService api, StorageService storage,
      StudySyncService studySyncService, TrackingService tracking,
      FullVersionService fullVersionService, SavedStateHandle savedStateHandle) {
    return new SchoolMatchViewModel(api, storage, studySyncService, tracking, fullVersionService, savedStateHandle);
  }
}
