/*
 * Builds AlipayService objects for dependency injection: the constructor stores five providers,
 * get() asks each one for its current instance and passes the results to newInstance, which calls
 * the AlipayService constructor directly. No instance is cached here, so each get() yields a new
 * AlipayService. Whether the injected services are shared is decided by their own providers.
 */
package com.ralteria.app.data.service;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlipayService_Factory implements Factory<AlipayService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<PurchaseService> purchaseServiceProvider;

  private final Provider<MembershipService> membershipServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<StorageService> storageProvider;

  public AlipayService_Factory(Provider<ApiService> apiProvider,
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<MembershipService> membershipServiceProvider,
      Provider<AuthService> authServiceProvider, Provider<StorageService> storageProvider) {
    this.apiProvider = apiProvider;
    this.purchaseServiceProvider = purchaseServiceProvider;
    this.membershipServiceProvider = membershipServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AlipayService get() {
    // Providers are asked in argument order (api, purchase service, membership service, auth
    // service, then storage). An exception from one of them propagates before the later providers
    // run.
    return newInstance(apiProvider.get(), purchaseServiceProvider.get(), membershipServiceProvider.get(), authServiceProvider.get(), storageProvider.get());
  }

  public static AlipayService_Factory create(Provider<ApiService> apiProvider,
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<MembershipService> membershipServiceProvider,
      Provider<AuthService> authServiceProvider, Provider<StorageService> storageProvider) {
    return new AlipayService_Factory(apiProvider, purchaseServiceProvider, membershipServiceProvider, authServiceProvider, storageProvider);
  }

  /**
   * Static, so callers that already hold the five dependencies can build the service without a
   * factory object.
   */
  public static AlipayService newInstance(ApiService api, PurchaseService purchaseService,
      MembershipService membershipService, AuthService authService, StorageService storage) {
    return new AlipayService(api, purchaseService, membershipService, authService, storage);
  }
}
