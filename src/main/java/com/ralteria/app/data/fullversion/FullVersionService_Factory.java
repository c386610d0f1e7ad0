/*
 * Supplies FullVersionService instances by gathering eight collaborators from the providers held
 * in its fields, from Context and ApiService through license state and tracking. create stores the
 * providers, and get() resolves each one at call time. It passes the results to newInstance, which
 * calls the constructor in the same argument order. Nothing is cached here, so each get() yields a
 * new service and asks every provider again.
 */
package com.ralteria.app.data.fullversion;

import android.content.Context;

import com.ralteria.app.data.license.LicenseStateHolder;
import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.service.AlipayService;
import com.ralteria.app.data.service.MembershipService;
import com.ralteria.app.data.service.PurchaseService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullVersionService_Factory implements Factory<FullVersionService> {
  /**
   * Providers are kept instead of resolved objects, so resolution waits until get(). The
   * constructor does no null checks, so a null provider only fails when get() dereferences it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<PurchaseService> purchaseServiceProvider;

  private final Provider<MembershipService> membershipServiceProvider;

  private final Provider<AlipayService> alipayServiceProvider;

  private final Provider<LicenseStateHolder> licenseStateHolderProvider;

  private final Provider<TrackingService> trackingProvider;

  public FullVersionService_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiProvider, Provider<StorageService> storageProvider,
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<MembershipService> membershipServiceProvider,
      Provider<AlipayService> alipayServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider,
      Provider<TrackingService> trackingProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.purchaseServiceProvider = purchaseServiceProvider;
    this.membershipServiceProvider = membershipServiceProvider;
    this.alipayServiceProvider = alipayServiceProvider;
    this.licenseStateHolderProvider = licenseStateHolderProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public FullVersionService get() {
    // Java evaluates the arguments left to right, so the providers are queried in parameter order,
    // Context first and TrackingService last. A provider that throws stops the call before later
    // ones run and before any service is built.
    return newInstance(contextProvider.get(), apiProvider.get(), storageProvider.get(), purchaseServiceProvider.get(), membershipServiceProvider.get(), alipayServiceProvider.get(), licenseStateHolderProvider.get(), trackingProvider.get());
  }

  public static FullVersionService_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiProvider, Provider<StorageService> storageProvider,
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<MembershipService> membershipServiceProvider,
      Provider<AlipayService> alipayServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider,
      Provider<TrackingService> trackingProvider) {
    return new FullVersionService_Factory(contextProvider, apiProvider, storageProvider, purchaseServiceProvider, membershipServiceProvider, alipayServiceProvider, licenseStateHolderProvider, trackingProvider);
  }

  /**
   * Argument order must match the FullVersionService constructor exactly. All eight parameter
   * types are distinct, so swapping two of them would not compile.
   */
  public static FullVersionService newInstance(Context context, ApiService api,
      StorageService storage, PurchaseService purchaseService,
      MembershipService membershipService, AlipayService alipayService,
      LicenseStateHolder licenseStateHolder, TrackingService tracking) {
    return new FullVersionService(context, api, storage, purchaseService, membershipService, alipayService, licenseStateHolder, tracking);
  }
}
