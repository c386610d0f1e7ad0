/*
 * Builds AuthInterceptor instances around a StorageService resolved from the stored provider on
 * each get(). Each call therefore creates a separate interceptor holding whatever StorageService
 * the provider returns at that time.
 */
package com.ralteria.app.data.network;

import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<StorageService> storageProvider;

  public AuthInterceptor_Factory(Provider<StorageService> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(storageProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<StorageService> storageProvider) {
    return new AuthInterceptor_Factory(storageProvider);
  }

  public static AuthInterceptor newInstance(StorageService storage) {
    return new AuthInterceptor(storage);
  }
}
