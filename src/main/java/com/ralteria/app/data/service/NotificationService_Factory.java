/*
 * Builds NotificationService from an Android Context, a WorkManager and StorageService, each taken
 * from its provider when get() runs and passed on in that order. Nothing is cached, so each get()
 * builds a fresh service.
 */
package com.ralteria.app.data.service;

import android.content.Context;

import androidx.work.WorkManager;

import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationService_Factory implements Factory<NotificationService> {
  /**
   * The factory passes on whatever Context the provider yields, without checking or wrapping it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<StorageService> storageProvider;

  public NotificationService_Factory(Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider, Provider<StorageService> storageProvider) {
    this.contextProvider = contextProvider;
    this.workManagerProvider = workManagerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public NotificationService get() {
    return newInstance(contextProvider.get(), workManagerProvider.get(), storageProvider.get());
  }

  public static NotificationService_Factory create(Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider, Provider<StorageService> storageProvider) {
    return new NotificationService_Factory(contextProvider, workManagerProvider, storageProvider);
  }

  /**
   * Lets a caller that holds its own Context and WorkManager build the service directly.
   */
  public static NotificationService newInstance(Context context, WorkManager workManager,
      StorageService storage) {
    return new NotificationService(context, workManager, storage);
  }
}
