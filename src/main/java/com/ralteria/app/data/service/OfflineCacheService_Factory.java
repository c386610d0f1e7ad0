/*
 * Supplies OfflineCacheService built from a Context and a Gson instance, both fetched from their
 * providers on each get() call, context first. The Context and Gson are passed through as given.
 */
package com.ralteria.app.data.service;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineCacheService_Factory implements Factory<OfflineCacheService> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public OfflineCacheService_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OfflineCacheService get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static OfflineCacheService_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new OfflineCacheService_Factory(contextProvider, gsonProvider);
  }

  /**
   * Calls the constructor directly with the given objects, so each call gives a new
   * OfflineCacheService.
   */
  public static OfflineCacheService newInstance(Context context, Gson gson) {
    return new OfflineCacheService(context, gson);
  }
}
