/*
 * Assembles a LicenseInterceptor from a device id source, the license state and a deferred handle
 * to LicenseService. Unlike the other two dependencies, LicenseService is not resolved in get().
 * It is wrapped so the service is only created when the interceptor first asks for it.
 */
package com.ralteria.app.data.license;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseInterceptor_Factory implements Factory<LicenseInterceptor> {
  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<LicenseService> licenseServiceProvider;

  private final Provider<LicenseStateHolder> stateHolderProvider;

  public LicenseInterceptor_Factory(Provider<DeviceIdProvider> deviceIdProvider,
      Provider<LicenseService> licenseServiceProvider,
      Provider<LicenseStateHolder> stateHolderProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.licenseServiceProvider = licenseServiceProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public LicenseInterceptor get() {
    // DoubleCheck.lazy memoizes: the first Lazy.get() calls licenseServiceProvider once, and later
    // calls return that same object. By contrast, deviceIdProvider and stateHolderProvider are
    // resolved right away.
    return newInstance(deviceIdProvider.get(), DoubleCheck.lazy(licenseServiceProvider), stateHolderProvider.get());
  }

  public static LicenseInterceptor_Factory create(Provider<DeviceIdProvider> deviceIdProvider,
      Provider<LicenseService> licenseServiceProvider,
      Provider<LicenseStateHolder> stateHolderProvider) {
    return new LicenseInterceptor_Factory(deviceIdProvider, licenseServiceProvider, stateHolderProvider);
  }

  public static LicenseInterceptor newInstance(DeviceIdProvider deviceIdProvider,
      Lazy<LicenseService> licenseService, LicenseStateHolder stateHolder) {
    return new LicenseInterceptor(deviceIdProvider, licenseService, stateHolder);
  }
}
