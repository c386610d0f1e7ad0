/*
 * Builds PreflightViewModel instances for Dagger from four providers: repository, storage,
 * notification service and tracking. get() resolves one value from each provider in constructor
 * order and hands them to newInstance, which calls the view model constructor. create() is the
 * static way the component wires in the providers. newInstance serves callers that already hold
 * the dependencies. Each get() queries every provider again, so sharing depends on how those
 * providers are scoped.
 */
package com.ralteria.app.ui.screens.preflight;

import com.ralteria.app.data.repository.PreflightRepository;
import com.ralteria.app.data.service.NotificationService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreflightViewModel_Factory implements Factory<PreflightViewModel> {
  private final Provider<PreflightRepository> repositoryProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TrackingService> trackingProvider;

  public PreflightViewModel_Factory(Provider<PreflightRepository> repositoryProvider,
      Provider<StorageService> storageProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackingService> trackingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public PreflightViewModel get() {
    // A new view model is built on each call, and the factory keeps no instance between calls.
    return newInstance(repositoryProvider.get(), storageProvider.get(), notificationServiceProvider.get(), trackingProvider.get());
  }

  public static PreflightViewModel_Factory create(
      Provider<PreflightRepository> repositoryProvider, Provider<StorageService> storageProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackingService> trackingProvider) {
    return new PreflightViewModel_Factory(repositoryProvider, storageProvider, notificationServiceProvider, trackingProvider);
  }

  public static PreflightViewModel newInstance(PreflightRepository repository,
      StorageService storage, NotificationService notificationService, TrackingService tracking) {
    return new PreflightViewModel(repository, storage, notificationService, tracking);
  }
}
