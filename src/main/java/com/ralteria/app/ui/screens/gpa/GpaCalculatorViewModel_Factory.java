/*
 * Creates GpaCalculatorViewModel instances for Dagger: get pulls an ApiService from the stored
 * provider and hands it to newInstance, which calls the constructor.
 */
package com.ralteria.app.ui.screens.gpa;

import com.ralteria.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpaCalculatorViewModel_Factory implements Factory<GpaCalculatorViewModel> {
  private final Provider<ApiService> apiProvider;

  public GpaCalculatorViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GpaCalculatorViewModel get() {
    // The service is fetched on every call, not when the factory is built, so each ViewModel
    // receives whatever the provider supplies at that moment.
    return newInstance(apiProvider.get());
  }

  public static GpaCalculatorViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new GpaCalculatorViewModel_Factory(apiProvider);
  }

  public static GpaCalculatorViewModel newInstance(ApiService api) {
    return new GpaCalculatorViewModel(api);
  }
}
