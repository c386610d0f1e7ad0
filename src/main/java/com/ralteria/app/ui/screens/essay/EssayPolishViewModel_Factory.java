/*
 * Builds EssayPolishViewModel instances from a single ApiService provider. get() resolves that
 * provider and hands the service to newInstance, which calls the constructor. create() wraps a
 * provider in a new factory.
 */
package com.ralteria.app.ui.screens.essay;

import com.ralteria.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EssayPolishViewModel_Factory implements Factory<EssayPolishViewModel> {
  private final Provider<ApiService> apiProvider;

  public EssayPolishViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EssayPolishViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static EssayPolishViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new EssayPolishViewModel_Factory(apiProvider);
  }

  public static EssayPolishViewModel newInstance(ApiService api) {
    return new EssayPolishViewModel(api);
  }
}
