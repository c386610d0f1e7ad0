/*
 * Supplies InsightRepository instances built from the ApiService provider, which is asked for a
 * value on every get() call.
 */
package com.ralteria.app.data.service;

import com.ralteria.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsightRepository_Factory implements Factory<InsightRepository> {
  private final Provider<ApiService> apiProvider;

  public InsightRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public InsightRepository get() {
    return newInstance(apiProvider.get());
  }

  public static InsightRepository_Factory create(Provider<ApiService> apiProvider) {
    return new InsightRepository_Factory(apiProvider);
  }

  /**
   * Static path for callers that already hold an ApiService; each call constructs a separate
   * repository.
   */
  public static InsightRepository newInstance(ApiService api) {
    return new InsightRepository(api);
  }
}
