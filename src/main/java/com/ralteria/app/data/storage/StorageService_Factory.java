/*
 * Builds StorageService instances for Dagger from a Context provider and a Gson provider kept as
 * fields. create only stores the two providers, get resolves both on every call, and newInstance
 * makes the constructor call itself.
 */
package com.ralteria.app.data.storage;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageService_Factory implements Factory<StorageService> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public StorageService_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StorageService get() {
    // Both providers are queried here rather than in the constructor, so making the factory never
    // forces a Context or Gson to exist.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static StorageService_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new StorageService_Factory(contextProvider, gsonProvider);
  }

  public static StorageService newInstance(Context context, Gson gson) {
    return new StorageService(context, gson);
  }
}
