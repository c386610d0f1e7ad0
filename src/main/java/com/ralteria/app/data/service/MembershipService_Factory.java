/*
 * Produces MembershipService from the API, storage and auth service providers, resolving all three
 * eagerly in that order each time get() is called.
 */
package com.ralteria.app.data.service;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MembershipService_Factory implements Factory<MembershipService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  /**
   * AuthService_Factory defers its MembershipService through a Lazy, but this provider is called
   * directly. The two must not both resolve eagerly, or construction would loop.
   */
  private final Provider<AuthService> authServiceProvider;

  public MembershipService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public MembershipService get() {
    return newInstance(apiProvider.get(), storageProvider.get(), authServiceProvider.get());
  }

  public static MembershipService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider) {
    return new MembershipService_Factory(apiProvider, storageProvider, authServiceProvider);
  }

  /**
   * Arguments go to the MembershipService constructor unchanged and in the same order.
   */
  public static MembershipService newInstance(ApiService api, StorageService storage,
      AuthService authService) {
    return new MembershipService(api, storage, authService);
  }
}
