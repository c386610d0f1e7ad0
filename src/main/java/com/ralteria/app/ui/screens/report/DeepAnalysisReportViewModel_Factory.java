/*
 * Builds DeepAnalysisReportViewModel instances for Dagger from four providers: API, storage,
 * payment and tracking. get() resolves one value from each provider in constructor order and
 * passes them to newInstance, which calls the view model constructor. create() is the static way
 * the component supplies the providers. newInstance serves callers that already hold the
 * dependencies. Each get() asks every provider again, so sharing depends on provider scope.
 */
package com.ralteria.app.ui.screens.report;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.AlipayService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepAnalysisReportViewModel_Factory implements Factory<DeepAnalysisReportViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<AlipayService> alipayServiceProvider;

  private final Provider<TrackingService> trackingProvider;

  public DeepAnalysisReportViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AlipayService> alipayServiceProvider,
      Provider<TrackingService> trackingProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.alipayServiceProvider = alipayServiceProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public DeepAnalysisReportViewModel get() {
    // A new view model is built on each call, and the factory holds no instance of its own.
    return newInstance(apiProvider.get(), storageProvider.get(), alipayServiceProvider.get(), trackingProvider.get());
  }

  public static DeepAnalysisReportViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AlipayService> alipayServiceProvider,
      Provider<TrackingService> trackingProvider) {
    return new DeepAnalysisReportViewModel_Factory(apiProvider, storageProvider, alipayServiceProvider, trackingProvider);
  }

  public static DeepAnalysisReportViewModel newInstance(ApiService api, StorageService storage,
      AlipayService alipayService, TrackingService tracking) {
    return new DeepAnalysisReportViewModel(api, storage, alipayService, tracking);
  }
}
