/*
 * Produces LicenseService objects wired to a LicenseApi, a StorageService, a DeviceIdProvider and
 * a LicenseStateHolder, all resolved eagerly from providers whenever get() runs. Every get()
 * constructs a new service and queries all four providers again.
 */
package com.ralteria.app.data.license;

import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseService_Factory implements Factory<LicenseService> {
  private final Provider<LicenseApi> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<LicenseStateHolder> stateHolderProvider;

  public LicenseService_Factory(Provider<LicenseApi> apiProvider,
      Provider<StorageService> storageProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<LicenseStateHolder> stateHolderProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public LicenseService get() {
    // Providers are called left to right, LicenseApi first. Unlike in LicenseInterceptor_Factory,
    // nothing here is wrapped in a Lazy, so obtaining a LicenseService forces each of its four
    // dependencies into existence at that moment.
    return newInstance(apiProvider.get(), storageProvider.get(), deviceIdProvider.get(), stateHolderProvider.get());
  }

  public static LicenseService_Factory create(Provider<LicenseApi> apiProvider,
      Provider<StorageService> storageProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<LicenseStateHolder> stateHolderProvider) {
    return new LicenseService_Factory(apiProvider, storageProvider, deviceIdProvider, stateHolderProvider);
  }

  public static LicenseService newInstance(LicenseApi api, StorageService storage,
      DeviceIdProvider deviceIdProvider, LicenseStateHolder stateHolder) {
    return new LicenseService(api, storage, deviceIdProvider, stateHolder);
  }
}
