/*
 * Dagger member injector for MainActivity. It keeps one Provider per injected property. On
 * injectMembers it asks each provider for an instance and passes it to the matching static inject
 * method, which calls the property's setter. Each static method can also be used on its own to set
 * a single property.
 */
package com.ralteria.app;

import com.ralteria.app.data.fullversion.FullVersionService;
import com.ralteria.app.data.license.LicenseService;
import com.ralteria.app.data.license.LicenseStateHolder;
import com.ralteria.app.data.service.UpdateService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity's four @Inject lateinit properties through their public setters.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are queried at injection time, not at construction, so which instance each one
   * returns is decided by its scope in the component.
   */
  private final Provider<LicenseService> licenseServiceProvider;

  private final Provider<LicenseStateHolder> licenseStateHolderProvider;

  private final Provider<UpdateService> updateServiceProvider;

  private final Provider<FullVersionService> fullVersionServiceProvider;

  public MainActivity_MembersInjector(Provider<LicenseService> licenseServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider,
      Provider<UpdateService> updateServiceProvider,
      Provider<FullVersionService> fullVersionServiceProvider) {
    this.licenseServiceProvider = licenseServiceProvider;
    this.licenseStateHolderProvider = licenseStateHolderProvider;
    this.updateServiceProvider = updateServiceProvider;
    this.fullVersionServiceProvider = fullVersionServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LicenseService> licenseServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider,
      Provider<UpdateService> updateServiceProvider,
      Provider<FullVersionService> fullVersionServiceProvider) {
    return new MainActivity_MembersInjector(licenseServiceProvider, licenseStateHolderProvider, updateServiceProvider, fullVersionServiceProvider);
  }

  /**
   * The four properties are set in a fixed order: license service, state holder, update service,
   * then full-version service. A provider that throws leaves the later properties unset.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectLicenseService(instance, licenseServiceProvider.get());
    injectLicenseStateHolder(instance, licenseStateHolderProvider.get());
    injectUpdateService(instance, updateServiceProvider.get());
    injectFullVersionService(instance, fullVersionServiceProvider.get());
  }

  /**
   * This uses the property's public setter, which is how Java code assigns a Kotlin lateinit var.
   */
  public static void injectLicenseService(MainActivity instance, LicenseService licenseService) {
    instance.setLicenseService(licenseService);
  }

  public static void injectLicenseStateHolder(MainActivity instance,
      LicenseStateHolder licenseStateHolder) {
    instance.setLicenseStateHolder(licenseStateHolder);
  }

  public static void injectUpdateService(MainActivity instance, UpdateService updateService) {
    instance.setUpdateService(updateService);
  }

  public static void injectFullVersionService(MainActivity instance,
      FullVersionService fullVersionService) {
    instance.setFullVersionService(fullVersionService);
  }
}
