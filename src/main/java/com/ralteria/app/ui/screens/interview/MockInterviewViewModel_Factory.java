/*
 * Creates MockInterviewViewModel instances for Dagger from four providers: ApiService,
 * StorageService, TrackingService and SavedStateHandle. The constructor and create only store the
 * providers. Each get call then asks every provider for a value and passes the four, in that
 * order, to newInstance, which calls the constructor.
 */
package com.ralteria.app.ui.screens.interview;

import androidx.lifecycle.SavedStateHandle;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MockInterviewViewModel_Factory implements Factory<MockInterviewViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<TrackingService> trackingProvider;

  /**
   * The SavedStateHandle arrives through a provider like the services, so each get call receives
   * whatever handle the provider supplies at that time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MockInterviewViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<TrackingService> trackingProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.trackingProvider = trackingProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MockInterviewViewModel get() {
    // Arguments follow the constructor's parameter order; the four parameter types all differ, so
    // a swap would fail to compile rather than pass a value to the wrong parameter.
    return newInstance(apiProvider.get(), storageProvider.get(), trackingProvider.get(), savedStateHandleProvider.get());
  }

  public static MockInterviewViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<TrackingService> trackingProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MockInterviewViewModel_Factory(apiProvider, storageProvider, trackingProvider, savedStateHandleProvider);
  }

  public static MockInterviewViewModel newInstance(ApiService api, StorageService storage,
      TrackingService tracking, SavedStateHandle savedStateHandle) {
    return new MockInterviewViewModel(api, storage, tracking, savedStateHandle);
  }
}
