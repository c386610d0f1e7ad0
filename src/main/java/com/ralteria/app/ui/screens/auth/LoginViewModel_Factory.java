/*
 * Builds LoginViewModel instances for dependency injection. The factory keeps one provider for
 * each constructor dependency. Each get() call pulls a value from both providers and passes them
 * to newInstance, which calls the constructor directly.
 */
package com.ralteria.app.ui.screens.auth;

import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.service.MembershipService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<MembershipService> membershipServiceProvider;

  public LoginViewModel_Factory(Provider<AuthService> authServiceProvider,
      Provider<MembershipService> membershipServiceProvider) {
    this.authServiceProvider = authServiceProvider;
    this.membershipServiceProvider = membershipServiceProvider;
  }

  @Override
  public LoginViewModel get() {
    // Providers are read in constructor order on every call, so each ViewModel receives whatever
    // the two providers supply at that moment.
    return newInstance(authServiceProvider.get(), membershipServiceProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthService> authServiceProvider,
      Provider<MembershipService> membershipServiceProvider) {
    return new LoginViewModel_Factory(authServiceProvider, membershipServiceProvider);
  }

  public static LoginViewModel newInstance(AuthService authService,
      MembershipService membershipService) {
    return new LoginViewModel(authService, membershipService);
  }
}
