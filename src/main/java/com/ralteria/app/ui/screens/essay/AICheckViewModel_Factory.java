/*
 * Builds AICheckViewModel instances from one ApiService provider. get() resolves the provider and
 * passes the result to newInstance, which calls the constructor. create() wraps a provider in a
 * new factory.
 */
package com.ralteria.app.ui.screens.essay;

import com.ralteria.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AICheckViewModel_Factory implements Factory<AICheckViewModel> {
  private final Provider<ApiService> apiProvider;

  public AICheckViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AICheckViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static AICheckViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new AICheckViewModel_Factory(apiProvider);
  }

  public static AICheckViewModel newInstance(ApiService api) {
    return new AICheckViewModel(api);
  }
}
