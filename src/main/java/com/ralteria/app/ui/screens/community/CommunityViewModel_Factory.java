/*
 * Creates CommunityViewModel instances from three providers: community, auth and tracking
 * services. get() resolves all three and hands them to newInstance, which calls the constructor.
 * create() wraps the providers in a new factory. newInstance lets a caller that already holds the
 * services build the ViewModel without any providers.
 */
package com.ralteria.app.ui.screens.community;

import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.service.CommunityService;
import com.ralteria.app.data.service.TrackingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityViewModel_Factory implements Factory<CommunityViewModel> {
  private final Provider<CommunityService> communityServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  public CommunityViewModel_Factory(Provider<CommunityService> communityServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.communityServiceProvider = communityServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public CommunityViewModel get() {
    // All three providers are resolved on each call, in the constructor's parameter order.
    // Argument order here must match newInstance and the CommunityViewModel constructor, or values
    // would land in the wrong parameters.
    return newInstance(communityServiceProvider.get(), authServiceProvider.get(), trackingServiceProvider.get());
  }

  public static CommunityViewModel_Factory create(Provider<CommunityService> communityServiceProvider,
      Provider<AuthService> authServiceProvider, Provider<TrackingService> trackingServiceProvider) {
    return new CommunityViewModel_Factory(communityServiceProvider, authServiceProvider, trackingServiceProvider);
  }

  public static CommunityViewModel newInstance(CommunityService communityService,
      AuthService authService, TrackingService trackingService) {
    return new CommunityViewModel(communityService, authService, trackingService);
  }
}
