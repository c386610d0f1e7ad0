/*
 * Supplies CreditService, whose only dependency is StorageService; the storage is fetched from the
 * stored provider on each get() call and passed to the constructor.
 */
package com.ralteria.app.data.service;

import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditService_Factory implements Factory<CreditService> {
  private final Provider<StorageService> storageProvider;

  public CreditService_Factory(Provider<StorageService> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public CreditService get() {
    return newInstance(storageProvider.get());
  }

  public static CreditService_Factory create(Provider<StorageService> storageProvider) {
    return new CreditService_Factory(storageProvider);
  }

  /**
   * Builds directly from a storage instance the caller already has, without going through a
   * provider.
   */
  public static CreditService newInstance(StorageService storage) {
    return new CreditService(storage);
  }
}
