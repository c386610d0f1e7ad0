/*
 * Builds StudyFunnelViewModel from five injected providers covering tracking, storage, insights,
 * study sync and the network API. The constructor and the static create only store the providers,
 * and nothing is resolved until get(). get() asks each provider for a value and passes the five
 * results to newInstance, which calls the view model constructor in that same order.
 */
package com.ralteria.app.ui.viewmodel;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.InsightRepository;
import com.ralteria.app.data.service.StudySyncService;
import com.ralteria.app.data.service.TrackingService;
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
public final class StudyFunnelViewModel_Factory implements Factory<StudyFunnelViewModel> {
  private final Provider<TrackingService> trackingProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<InsightRepository> insightRepositoryProvider;

  private final Provider<StudySyncService> studySyncServiceProvider;

  private final Provider<ApiService> apiProvider;

  public StudyFunnelViewModel_Factory(Provider<TrackingService> trackingProvider,
      Provider<StorageService> storageProvider,
      Provider<InsightRepository> insightRepositoryProvider,
      Provider<StudySyncService> studySyncServiceProvider, Provider<ApiService> apiProvider) {
    this.trackingProvider = trackingProvider;
    this.storageProvider = storageProvider;
    this.insightRepositoryProvider = insightRepositoryProvider;
    this.studySyncServiceProvider = studySyncServiceProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public StudyFunnelViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in the order
    // tracking, storage, insights, studySync, api. All five types differ, so passing them in the
    // wrong order would not compile.
    return newInstance(trackingProvider.get(), storageProvider.get(), insightRepositoryProvider.get(), studySyncServiceProvider.get(), apiProvider.get());
  }

  public static StudyFunnelViewModel_Factory create(Provider<TrackingService> trackingProvider,
      Provider<StorageService> storageProvider,
      Provider<InsightRepository> insightRepositoryProvider,
      Provider<StudySyncService> studySyncServiceProvider, Provider<ApiService> apiProvider) {
    return new StudyFunnelViewModel_Factory(trackingProvider, storageProvider, insightRepositoryProvider, studySyncServiceProvider, apiProvider);
  }

  // Callable directly with services that are already built, bypassing the providers.
  public static StudyFunnelViewModel newInstance(TrackingService tracking, StorageService storage,
      InsightRepository insights, StudySyncService studySync, ApiService api) {
    return new StudyFunnelViewModel(tracking, storage, insights, studySync, api);
  }
}
