/*
 * Creates PostDetailViewModel instances from providers for the community service, the auth service
 * and a SavedStateHandle. get() resolves all three and forwards them to newInstance, which calls
 * the constructor. create() builds a factory from the three providers. newInstance serves callers
 * that already hold the dependencies directly.
 */
package com.ralteria.app.ui.screens.community;

import androidx.lifecycle.SavedStateHandle;

import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.service.CommunityService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDetailViewModel_Factory implements Factory<PostDetailViewModel> {
  private final Provider<CommunityService> communityServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PostDetailViewModel_Factory(Provider<CommunityService> communityServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.communityServiceProvider = communityServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PostDetailViewModel get() {
    // The SavedStateHandle arrives through a provider like the services, so each instance gets
    // whatever handle that provider supplies when get() runs. The argument order must match
    // newInstance and the PostDetailViewModel constructor.
    return newInstance(communityServiceProvider.get(), authServiceProvider.get(), savedStateHandleProvider.get());
  }

  public static PostDetailViewModel_Factory create(Provider<CommunityService> communityServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PostDetailViewModel_Factory(communityServiceProvider, authServiceProvider, savedStateHandleProvider);
  }

  public static PostDetailViewModel newInstance(CommunityService communityService,
      AuthService authService, SavedStateHandle savedStateHandle) {
    return new PostDetailViewModel(communityService, authService, savedStateHandle);
  }
}
