/*
 * Supplies AuthService instances. get() resolves the API and storage providers at once but passes
 * the membership dependency as a Lazy, so MembershipService is only built when AuthService first
 * asks for it.
 */
package com.ralteria.app.data.service;

import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.storage.StorageService;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthService_Factory implements Factory<AuthService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<MembershipService> membershipServiceProvider;

  public AuthService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider,
      Provider<MembershipService> membershipServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.membershipServiceProvider = membershipServiceProvider;
  }

  @Override
  public AuthService get() {
    // DoubleCheck.lazy wraps the provider so that the first Lazy.get() calls it and later calls
    // reuse that result. MembershipService_Factory resolves AuthService eagerly, so this deferral
    // keeps the two from building each other in a loop.
    return newInstance(apiProvider.get(), storageProvider.get(), DoubleCheck.lazy(membershipServiceProvider));
  }

  public static AuthService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider,
      Provider<MembershipService> membershipServiceProvider) {
    return new AuthService_Factory(apiProvider, storageProvider, membershipServiceProvider);
  }

  public static AuthService newInstance(ApiService api, StorageService storage,
      Lazy<MembershipService> membershipService) {
    return new AuthService(api, storage, membershipService);
  }
}
