/*
 * Creates a DeviceIdProvider from a Context and a StorageService, resolving both providers afresh
 * on each get() and passing them to the two-argument constructor.
 */
package com.ralteria.app.data.license;

import android.content.Context;

import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdProvider_Factory implements Factory<DeviceIdProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<StorageService> storageProvider;

  public DeviceIdProvider_Factory(Provider<Context> contextProvider,
      Provider<StorageService> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DeviceIdProvider get() {
    // Context is obtained before StorageService because arguments are evaluated left to right.
    // Each call produces a distinct DeviceIdProvider, so any sharing of one instance must come
    // from outside this factory.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static DeviceIdProvider_Factory create(Provider<Context> contextProvider,
      Provider<StorageService> storageProvider) {
    return new DeviceIdProvider_Factory(contextProvider, storageProvider);
  }

  public static DeviceIdProvider newInstance(Context context, StorageService storage) {
    return new DeviceIdProvider(context, storage);
  }
}
