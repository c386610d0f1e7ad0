/*
 * Builds AppStateViewModel from five injected providers covering storage, the network API, auth,
 * study sync and notifications. The constructor and the static create only store the providers,
 * and nothing is resolved until get(). get() asks each provider for a value and passes the five
 * results to newInstance, which calls the view model constructor in the same order.
 */
package com.ralteria.app.ui.viewmodel;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.service.NotificationService;
import com.ralteria.app.data.service.StudySyncService;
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
public final class AppStateViewModel_Factory implements Factory<AppStateViewModel> {
  private final Provider<StorageService> storageProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<StudySyncService> studySyncServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public AppStateViewModel_Factory(Provider<StorageService> storageProvider,
      Provider<ApiService> apiProvider, Provider<AuthService> authServiceProvider,
      Provider<StudySyncService> studySyncServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
    this.authServiceProvider = authServiceProvider;
    this.studySyncServiceProvider = studySyncServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public AppStateViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in the order
    // storage, api, auth, studySync, notification. All five types differ, so passing them in the
    // wrong order would not compile.
    return newInstance(storageProvider.get(), apiProvider.get(), authServiceProvider.get(), studySyncServiceProvider.get(), notificationServiceProvider.get());
  }

  public static AppStateViewModel_Factory create(Provider<StorageService> storageProvider,
      Provider<ApiService> apiProvider, Provider<AuthService> authServiceProvider,
      Provider<StudySyncService> studySyncServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new AppStateViewModel_Factory(storageProvider, apiProvider, authServiceProvider, studySyncServiceProvider, notificationServiceProvider);
  }

  // Callable directly with services that are already built, bypassing the providers.
  public static AppStateViewModel newInstance(StorageService storage, ApiService api,
      AuthService auth, StudySyncService studySync, NotificationService notif) {
    return new AppStateViewModel(storage, api, auth, studySync, notif);
  }
}
