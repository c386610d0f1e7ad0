/*
 * Builds UnlockViewModel instances for Dagger from three providers: the license service, the
 * config service and the license state holder. create only stores the providers. get resolves all
 * three in constructor order on each call and passes the results to newInstance, so every get
 * returns a new view model. Code outside the graph can call newInstance directly with dependencies
 * it already has.
 */
package com.ralteria.app.ui.license;

import com.ralteria.app.data.license.LicenseService;
import com.ralteria.app.data.license.LicenseStateHolder;
import com.ralteria.app.data.service.ConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnlockViewModel_Factory implements Factory<UnlockViewModel> {
  private final Provider<LicenseService> licenseServiceProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<LicenseStateHolder> licenseStateHolderProvider;

  public UnlockViewModel_Factory(Provider<LicenseService> licenseServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider) {
    this.licenseServiceProvider = licenseServiceProvider;
    this.configServiceProvider = configServiceProvider;
    this.licenseStateHolderProvider = licenseStateHolderProvider;
  }

  @Override
  public UnlockViewModel get() {
    // Providers are resolved on each get, not when the factory is built, so building the factory
    // needs none of the three dependencies to be ready.
    return newInstance(licenseServiceProvider.get(), configServiceProvider.get(), licenseStateHolderProvider.get());
  }

  public static UnlockViewModel_Factory create(Provider<LicenseService> licenseServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider) {
    return new UnlockViewModel_Factory(licenseServiceProvider, configServiceProvider, licenseStateHolderProvider);
  }

  /**
   * A plain constructor call with no provider lookups; the arguments must follow the constructor's
   * order of license service, config service, state holder.
   */
  public static UnlockViewModel newInstance(LicenseService licenseService,
      ConfigService configService, LicenseStateHolder licenseStateHolder) {
    return new UnlockViewModel(licenseService, configService, licenseStateHolder);
  }
}
