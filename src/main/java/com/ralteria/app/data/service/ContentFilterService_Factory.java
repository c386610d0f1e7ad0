/*
 * Builds ContentFilterService with a lazily resolved CommunityService; get() never calls the
 * provider itself, it only wraps it.
 */
package com.ralteria.app.data.service;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentFilterService_Factory implements Factory<ContentFilterService> {
  private final Provider<CommunityService> communityServiceProvider;

  public ContentFilterService_Factory(Provider<CommunityService> communityServiceProvider) {
    this.communityServiceProvider = communityServiceProvider;
  }

  @Override
  public ContentFilterService get() {
    // The Lazy from DoubleCheck calls the provider on its first get() and returns that same object
    // afterwards. CommunityService_Factory needs a ContentFilterService eagerly, so resolving
    // CommunityService eagerly here would recurse.
    return newInstance(DoubleCheck.lazy(communityServiceProvider));
  }

  public static ContentFilterService_Factory create(
      Provider<CommunityService> communityServiceProvider) {
    return new ContentFilterService_Factory(communityServiceProvider);
  }

  public static ContentFilterService newInstance(Lazy<CommunityService> communityService) {
    return new ContentFilterService(communityService);
  }
}
