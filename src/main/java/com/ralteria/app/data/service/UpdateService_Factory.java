/*
 * Supplies UpdateService, whose only dependency is an Android Context fetched from the provider
 * each time get() is called.
 */
package com.ralteria.app.data.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateService_Factory implements Factory<UpdateService> {
  private final Provider<Context> contextProvider;

  public UpdateService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateService get() {
    return newInstance(contextProvider.get());
  }

  public static UpdateService_Factory create(Provider<Context> contextProvider) {
    return new UpdateService_Factory(contextProvider);
  }

  /**
   * Builds the service straight from a given Context; each call creates a new UpdateService.
   */
  public static UpdateService newInstance(Context context) {
    return new UpdateService(context);
  }
}
