/*
 * Builds MembershipViewModel instances for Dagger. The constructor stores four providers, get()
 * pulls one value from each, and newInstance passes them straight to the view model constructor.
 * create() is the static entry point the component uses to wire in the providers. newInstance lets
 * a caller that already holds the four services skip the providers. Every get() call asks each
 * provider again, so whether services are shared depends on how those providers are scoped.
 */
package com.ralteria.app.ui.screens.membership;

import com.ralteria.app.data.service.AlipayService;
import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.service.MembershipService;
import com.ralteria.app.data.service.TrackingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MembershipViewModel_Factory implements Factory<MembershipViewModel> {
  private final Provider<MembershipService> membershipServiceProvider;

  private final Provider<AlipayService> alipayServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TrackingService> trackingProvider;

  public MembershipViewModel_Factory(Provider<MembershipService> membershipServiceProvider,
      Provider<AlipayService> alipayServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<TrackingService> trackingProvider) {
    this.membershipServiceProvider = membershipServiceProvider;
    this.alipayServiceProvider = alipayServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public MembershipViewModel get() {
    // A new view model is built on each call, and the factory caches nothing between calls.
    return newInstance(membershipServiceProvider.get(), alipayServiceProvider.get(), authServiceProvider.get(), trackingProvider.get());
  }

  public static MembershipViewModel_Factory create(
      Provider<MembershipService> membershipServiceProvider,
      Provider<AlipayService> alipayServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<TrackingService> trackingProvider) {
    return new MembershipViewModel_Factory(membershipServiceProvider, alipayServiceProvider, authServiceProvider, trackingProvider);
  }

  public static MembershipViewModel newInstance(MembershipService membershipService,
      AlipayService alipayService, AuthService authService, TrackingService tracking) {
    return new MembershipViewModel(membershipService, alipayService, authService, tracking);
  }
}
