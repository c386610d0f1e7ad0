/*
 * Builds ApplicationListViewModel instances for Dagger from providers of the API, storage, auth
 * and notification services. create captures the four providers, and get resolves them on each
 * call and passes the results to newInstance. newInstance is also the way to build the view model
 * directly from dependencies that are already resolved.
 */
package com.ralteria.app.ui.screens.application;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.service.NotificationService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationListViewModel_Factory implements Factory<ApplicationListViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationListViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.authServiceProvider = authServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ApplicationListViewModel get() {
    // Argument order must match the constructor: api, storage, auth, notification. Every provider
    // is asked anew on each call, so each get returns a separate view model.
    return newInstance(apiProvider.get(), storageProvider.get(), authServiceProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationListViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationListViewModel_Factory(apiProvider, storageProvider, authServiceProvider, notificationServiceProvider);
  }

  /**
   * Calls the constructor directly with no provider lookups, so it can be used outside the Dagger
   * graph.
   */
  public static ApplicationListViewModel newInstance(ApiService api, StorageService storage,
      AuthService authService, NotificationService notificationService) {
    return new ApplicationListViewModel(api, storage, authService, notificationService);
  }
}
