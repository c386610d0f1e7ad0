/*
 * Supplies ReviewsService built from an OkHttpClient and Gson rather than ApiService. Both are
 * taken from providers on each get() call, client first.
 */
package com.ralteria.app.data.service;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ReviewsService_Factory implements Factory<ReviewsService> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ReviewsService_Factory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ReviewsService get() {
    return newInstance(clientProvider.get(), gsonProvider.get());
  }

  public static ReviewsService_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ReviewsService_Factory(clientProvider, gsonProvider);
  }

  /**
   * Static path for callers that hold their own client and Gson; each call constructs a separate
   * ReviewsService.
   */
  public static ReviewsService newInstance(OkHttpClient client, Gson gson) {
    return new ReviewsService(client, gson);
  }
}
